/*
 * Checks that a scroll container holds the cross-promotion app list and wraps the container as a
 * ScrollView binding. Only the root is stored; the list is verified but not kept.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ScrollView;

import com.zenrolio.foundation.android.userinteraction.drawer.LanviTecDrawerPlusAppListView;
import com.zenrolio.timerplus.R;

public final class ContainerCrossPromotionBinding implements ViewBinding {
   public final ScrollView rootView;

   public ContainerCrossPromotionBinding(ScrollView rootView) {
      this.rootView = rootView;
   }

   /**
    * The app list must exist under view, and view itself must be a ScrollView. Otherwise the first
    * case throws NullPointerException naming cross_promotion_app_list, and the second throws
    * ClassCastException.
    */
   public static ContainerCrossPromotionBinding bind(View view) {
      if((LanviTecDrawerPlusAppListView)view.findViewById(R.id.cross_promotion_app_list) == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cross_promotion_app_list)));
      } else {
         return new ContainerCrossPromotionBinding((ScrollView)view);
      }
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
