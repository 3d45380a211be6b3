/*
 * Checks that a LinearLayout carousel item contains five required children, two image views, two
 * text views and a wrapper layout, then wraps only the root. The children are found in order
 * inside a labelled block and dropped after the check. Code that needs them has to find them again
 * from getRoot.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public final class ItemStandardFeaturesCarouselBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemStandardFeaturesCarouselBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStandardFeaturesCarouselBinding bind(@NonNull View rootView) {
    int id;
    // A null at any step breaks out with id holding that step's ID. For example, if the subtitle
    // is missing, neither the wrapper nor the title is searched, and the message names the
    // subtitle's resource.
    missingId: {
      id = 2131427450;
      AppCompatImageView actionStart = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionStart == null) {
        break missingId;
      }

      id = 2131427639;
      AppCompatImageView actionEnd = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionEnd == null) {
        break missingId;
      }

      id = 2131428125;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131428157;
      LinearLayout viewPagerWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewPagerWrapper == null) {
        break missingId;
      }

      id = 2131428179;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Only the root is kept. The cast requires a LinearLayout and raises a ClassCastException
      // otherwise.
      return new ItemStandardFeaturesCarouselBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
