/*
 * Binds a RelativeLayout root and three of its children. bind checks five ids in sequence,
 * including two it does not keep, and casts the root after the third. It builds the binding only
 * if every lookup succeeded; the constructor stores its arguments and getRoot returns the root.
 */
package com.zenrolio.timerplus.databinding;

import com.zenrolio.timerplus.R;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

public final class FragmentTimerEditBinding implements ViewBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView resetButton;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * backButton and resetButton are both ImageView, so a swapped call compiles. Keep bind's
   * order.
   */
  public FragmentTimerEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView resetButton, @NonNull TextView titleText) {
    this.rootLayout = rootView;
    this.backButton = backButton;
    this.resetButton = resetButton;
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
      id = R.id.app_bar;
      // actionBar and the container under R.id.mainLayout must exist for bind to succeed, though
      // the binding holds neither.
      RelativeLayout actionBar = (RelativeLayout) rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      FragmentContainerView timerPreferencesFragmentContainer =
          (FragmentContainerView) rootView.findViewById(id);
      if (timerPreferencesFragmentContainer == null) {
        break missingId;
      }

      // A wrong root type surfaces as ClassCastException here only when app_bar, back_button and
      // mainLayout were all found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.reset_button;
      ImageView resetButton = (ImageView) rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // backButton comes from R.id.back_button and resetButton from R.id.reset_button. Keep this
      // argument order.
      return new FragmentTimerEditBinding(rootLayout, backButton, resetButton, titleText);
    }
    // getResourceName maps the numeric id back to its name. An id absent from the resources would
    // raise Resources.NotFoundException before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
