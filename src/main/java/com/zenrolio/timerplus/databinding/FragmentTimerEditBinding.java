package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import views.ThemeAttributes;

/**
 * Holds the timer edit screen's views. Unlike the stopwatch edit binding, the root here is a
 * RelativeLayout.
 */
public final class FragmentTimerEditBinding implements BindingClassHolder {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView timerIconImage;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * closeImage and timerIconImage are both ImageView, so a swapped call compiles. Keep bind's
   * order.
   */
  public FragmentTimerEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeImage,
      @NonNull ImageView timerIconImage, @NonNull TextView titleText) {
    this.rootLayout = rootView;
    this.closeImage = closeImage;
    this.timerIconImage = timerIconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTimerEditBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = 2131427436;
      // The action bar and fragment container are required for bind to succeed but have no fields.
      RelativeLayout actionBar = (RelativeLayout) ThemeAttributes.findChildViewById(id, rootView);
      if (actionBar == null) {
        break missingId;
      }

      id = 2131427449;
      ImageView closeImage = (ImageView) ThemeAttributes.findChildViewById(id, rootView);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131427642;
      FragmentContainerView timerPreferencesFragmentContainer =
          (FragmentContainerView) ThemeAttributes.findChildViewById(id, rootView);
      if (timerPreferencesFragmentContainer == null) {
        break missingId;
      }

      // A cast between lookups means a root of the wrong type fails with ClassCastException only
      // after the first three children are found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = 2131427992;
      ImageView timerIconImage = (ImageView) ThemeAttributes.findChildViewById(id, rootView);
      if (timerIconImage == null) {
        break missingId;
      }

      id = 2131428179;
      TextView titleText = (TextView) ThemeAttributes.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentTimerEditBinding(rootLayout, closeImage, timerIconImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
