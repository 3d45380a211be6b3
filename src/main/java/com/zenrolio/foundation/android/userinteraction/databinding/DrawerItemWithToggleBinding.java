package com.zenrolio.foundation.android.userinteraction.databinding;

import a1.d_2;

import a2.a_2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zenrolio.timerplus.R;

public final class DrawerItemWithToggleBinding implements a_2 {
   public final View rootView;

   public DrawerItemWithToggleBinding(View rootView) {
      this.rootView = rootView;
   }

   public static DrawerItemWithToggleBinding bind(View view) {
      // id holds the view looked up last, for the error message
      int id = R.id.text;
      if((TextView)d_2.G(R.id.text, view) != null) {
         id = R.id.toggle;
         if((SwitchCompat)d_2.G(R.id.toggle, view) != null) {
            return new DrawerItemWithToggleBinding(view);
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   @Override
   public final View a() {
      return this.rootView;
   }
}
