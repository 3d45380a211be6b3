/*
 * Checks that a drawer row layout has a text child and a SwitchCompat toggle, then wraps the row.
 * Neither child is stored, so callers get only the root back.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zenrolio.timerplus.R;

public final class DrawerItemWithToggleBinding implements ViewBinding {
   public final View rootView;

   public DrawerItemWithToggleBinding(View rootView) {
      this.rootView = rootView;
   }

   /**
    * text is checked first and toggle second. A missing text stops the lookups there, and its name
    * appears in the message.
    */
   public static DrawerItemWithToggleBinding bind(View view) {
      // id holds the view looked up last, for the error message
      int id = R.id.text;
      if((TextView)view.findViewById(R.id.text) != null) {
         id = R.id.toggle;
         if((SwitchCompat)view.findViewById(R.id.toggle) != null) {
            // Any View type is accepted as the root, because no cast is applied to it.
            return new DrawerItemWithToggleBinding(view);
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
