/*
 * Verifies that a list item layout holds a SubscriptionLabel under one numeric id and a
 * CheckedTextView under the platform's android.R.id.text1, then binds the root as a
 * CheckedRelativeLayout. Lookups go through ViewLookup.findView, and a null result stops bind with
 * a NullPointerException that names the first missing id's resource. Neither child is kept, so the
 * binding exposes only its root.
 */
package com.zenrolio.timerplus.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenrolio.foundation.android.userinteraction.subscription.widget.SubscriptionLabel;
import com.zenrolio.timerplus.commons.ui.widgets.CheckedRelativeLayout;

import viewutils.ViewLookup;

public final class ItemDialogProgressAlertsBinding implements ViewBinding {
  @NonNull
  public final CheckedRelativeLayout rootView;

  public ItemDialogProgressAlertsBinding(@NonNull CheckedRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ItemDialogProgressAlertsBinding bind(@NonNull View rootView) {
    // id of the view being checked, reported if it is missing
    int id;
    missingId: {
      id = 2131427965;
      SubscriptionLabel proLabel = (SubscriptionLabel) ViewLookup.findView(2131427965, rootView);
      if (proLabel == null) {
        break missingId;
      }

      // An id from the framework's android.R, so getResourceName reports it under the android
      // package rather than the app's.
      id = android.R.id.text1;
      CheckedTextView text1 = (CheckedTextView) ViewLookup.findView(android.R.id.text1, rootView);
      if (text1 == null) {
        break missingId;
      }

      return new ItemDialogProgressAlertsBinding((CheckedRelativeLayout) rootView);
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
