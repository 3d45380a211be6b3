/*
 * Binds a colour-preference row by finding a ColorLabel, an icon, a subscription label, the
 * summary text and the title text under the root with BindingViews.findChildView. All five are
 * required and kept in public final fields. The first null result stops bind with a
 * NullPointerException naming the resource. The root stays an uncast View.
 */
package com.zenrolio.timerplus.commons.ui.widgets.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import bindingsupport.BindingViews;

import com.zenrolio.foundation.android.userinteraction.subscription.widget.SubscriptionLabel;
import com.zenrolio.timerplus.commons.ui.widgets.colorpicker.ColorLabel;

public final class ViewPreferenceColorBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ColorLabel colorLabel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SubscriptionLabel subscriptionLabel;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores references unchecked. The colour label comes first here, while the checked-preference
   * binding starts with the icon.
   */
  public ViewPreferenceColorBinding(View rootView, ColorLabel colorLabel,
      ImageView icon, SubscriptionLabel subscriptionLabel,
      TextView summaryText, TextView titleText) {
    this.rootView = rootView;
    this.colorLabel = colorLabel;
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
   * The checks run in this fixed order, so if several views are missing, only the first absent one
   * in this sequence is reported.
   */
  @NonNull
  public static ViewPreferenceColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427516;
      ColorLabel colorLabel = (ColorLabel) BindingViews.findChildView(id, rootView);
      if (colorLabel == null) {
        break missingId;
      }

      // The icon, subscription label, summary and title ids match those in the checked-preference
      // binding, so one row layout can satisfy both as long as it also holds the colour label.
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

      id = 2131428179;
      TextView titleText = (TextView) BindingViews.findChildView(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      // No cast is applied to the root, so the only failure path is a missing view.
      return new ViewPreferenceColorBinding(rootView, colorLabel, icon, subscriptionLabel,
          summaryText, titleText);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
