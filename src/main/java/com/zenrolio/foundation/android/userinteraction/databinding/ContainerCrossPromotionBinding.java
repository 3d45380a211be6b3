package com.zenrolio.foundation.android.userinteraction.databinding;

import a1.d_2;

import a2.a_2;

import android.view.View;
import android.widget.ScrollView;

import com.zenrolio.foundation.android.userinteraction.drawer.LanviTecDrawerPlusAppListView;
import com.zenrolio.timerplus.R;

public final class ContainerCrossPromotionBinding implements a_2 {
   public final ScrollView rootView;

   public ContainerCrossPromotionBinding(ScrollView rootView) {
      this.rootView = rootView;
   }

   public static ContainerCrossPromotionBinding bind(View view) {
      if((LanviTecDrawerPlusAppListView)d_2.G(R.id.cross_promotion_app_list, view) == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cross_promotion_app_list)));
      } else {
         return new ContainerCrossPromotionBinding((ScrollView)view);
      }
   }

   @Override
   public final View a() {
      return this.rootView;
   }
}
