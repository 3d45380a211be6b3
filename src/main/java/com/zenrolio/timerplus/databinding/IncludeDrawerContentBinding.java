/*
 * Checks that a drawer content layout holds seven required child views, then binds only its root,
 * cast to CrossPromotionDrawerVerticalLayout. Each numeric id is passed with the root to
 * ViewLookup.findView, and the result, cast to the expected item type, is compared with null. The
 * first null result ends bind with a NullPointerException that names that id's resource. No child
 * view is kept, so callers reach them only through getRoot.
 */
package com.zenrolio.timerplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenrolio.foundation.android.components.drawer.DrawerTextItem;
import com.zenrolio.foundation.android.userinteraction.discounts.widget.DiscountsDrawerListItem;
import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerVerticalLayout;
import com.zenrolio.foundation.android.userinteraction.drawer.RemoveAdsDrawerListItem;
import com.zenrolio.foundation.android.userinteraction.drawer.component.DrawerDebugItem;

import viewutils.ViewLookup;

public final class IncludeDrawerContentBinding implements ViewBinding {
  @NonNull
  public final CrossPromotionDrawerVerticalLayout rootView;

  public IncludeDrawerContentBinding(@NonNull CrossPromotionDrawerVerticalLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * The casts run before the null comparison, so a view of the wrong type under one of these ids
   * throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static IncludeDrawerContentBinding bind(@NonNull View rootView) {
    // id of the view being checked, reported if it is missing
    int id;
    missingId: {
      id = 2131427417;
      if ((RemoveAdsDrawerListItem) ViewLookup.findView(2131427417, rootView) == null) {
        break missingId;
      }

      id = 2131427545;
      if ((DrawerDebugItem) ViewLookup.findView(2131427545, rootView) == null) {
        break missingId;
      }

      id = 2131427624;
      if ((DrawerTextItem) ViewLookup.findView(2131427624, rootView) == null) {
        break missingId;
      }

      id = 2131427962;
      if ((DrawerTextItem) ViewLookup.findView(2131427962, rootView) == null) {
        break missingId;
      }

      id = 2131427964;
      if ((DiscountsDrawerListItem) ViewLookup.findView(2131427964, rootView) == null) {
        break missingId;
      }

      id = 2131428061;
      if ((DrawerTextItem) ViewLookup.findView(2131428061, rootView) == null) {
        break missingId;
      }

      id = 2131428168;
      if ((DrawerTextItem) ViewLookup.findView(2131428168, rootView) == null) {
        break missingId;
      }

      // Reached only when all seven lookups return non-null.
      return new IncludeDrawerContentBinding((CrossPromotionDrawerVerticalLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
