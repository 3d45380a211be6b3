/*
 * Binds a ConstraintLayout root with five required children, looked up through
 * ViewBindings.findChildViewById under raw numeric ids. It keeps three of them plus the root; the
 * other two are only checked for presence. Lookup order matters, since the failure message names
 * whichever required id was the first to return null.
 */
package com.zenrolio.timerplus.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;

public final class FragmentStopwatchEditBinding implements ViewBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView stopwatchIconImage;

  @NonNull
  public final TextView titleText;

  public FragmentStopwatchEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull ImageView stopwatchIconImage,
      @NonNull TextView titleText) {
    this.rootLayout = rootView;
    this.closeImage = closeImage;
    this.stopwatchIconImage = stopwatchIconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentStopwatchEditBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    // id is updated before each lookup so the code after the block can name the one that failed.
    missingId: {
      id = 2131427436;
      RelativeLayout actionBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = 2131427449;
      ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131427642;
      FragmentContainerView stopwatchPreferencesFragmentContainer =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (stopwatchPreferencesFragmentContainer == null) {
        break missingId;
      }

      // The root is cast between lookups. If any of the first three children is missing, the
      // missing-view error wins; otherwise a wrong root type throws ClassCastException before the
      // last two ids are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = 2131427992;
      ImageView stopwatchIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stopwatchIconImage == null) {
        break missingId;
      }

      id = 2131428179;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The two ImageView arguments, closeImage and stopwatchIconImage, could be swapped without a
      // compile error; keep this order.
      return new FragmentStopwatchEditBinding(rootLayout, closeImage, stopwatchIconImage, titleText);
    }
    // Only a break reaches here. getResourceName converts the numeric id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
