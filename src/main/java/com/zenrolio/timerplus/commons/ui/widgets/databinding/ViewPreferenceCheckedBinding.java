/*
 * Binds a checked-preference row: it finds the icon, subscription label, summary text, a Barrier
 * and the title text through BindingViews.findChildView, and keeps all of them except the Barrier.
 * The lookups run in a fixed order, and the first null result stops bind with a
 * NullPointerException naming that resource. The root is kept as a plain View, so any layout type
 * is accepted.
 */
package com.zenrolio.timerplus.commons.ui.widgets.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import bindingsupport.BindingViews;

import com.zenrolio.foundation.android.userinteraction.subscription.widget.SubscriptionLabel;

public final class ViewPreferenceCheckedBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SubscriptionLabel subscriptionLabel;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the references unchecked; bind is the path that backs the non-null annotations.
   */
  public ViewPreferenceCheckedBinding(View rootView, ImageView icon,
      SubscriptionLabel subscriptionLabel, TextView summaryText, TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.subscriptionLabel = subscriptionLabel;
    this.summaryText = summaryText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The id variable tracks the lookup in progress so the error path can resolve its resource name.
   */
  @NonNull
  public static ViewPreferenceCheckedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427717;
      ImageView icon = (ImageView) BindingViews.findChildView(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = 2131427965;
      SubscriptionLabel subscriptionLabel = (SubscriptionLabel) BindingViews.findChildView(id, rootView);
      if (subscriptionLabel == null) {
        break missingId;
      }

      id = 2131428127;
      TextView summaryText = (TextView) BindingViews.findChildView(id, rootView);
      if (summaryText == null) {
        break missingId;
      }

      // The Barrier is required, so a layout without it cannot be bound, yet the binding does not
      // expose it.
      id = 2131428128;
      Barrier barrier = (Barrier) BindingViews.findChildView(id, rootView);
      if (barrier == null) {
        break missingId;
      }

      id = 2131428179;
      TextView titleText = (TextView) BindingViews.findChildView(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      // No cast is applied to the root, so this return cannot fail once all five views are
      // present.
      return new ViewPreferenceCheckedBinding(rootView, icon, subscriptionLabel,
          summaryText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
