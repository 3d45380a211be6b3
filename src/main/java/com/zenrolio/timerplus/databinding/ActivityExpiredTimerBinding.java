package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.timerplus.commons.ui.widgets.percent.PercentPaddingImageButton;
import com.zenrolio.timerplus.ui.timer.fullscreen.widget.CircularTimerDisplay;

import views.ThemeAttributes;

/**
 * Holds the views of the expired-timer screen. Every field is non-null once bind returns, because
 * bind throws instead of building a partial binding.
 */
public final class ActivityExpiredTimerBinding implements BindingClassHolder {
  @NonNull
  public final CircularTimerDisplay circularProgressBar;

  @NonNull
  public final View displayOverlay;

  @NonNull
  public final PercentPaddingImageButton leftButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final PercentPaddingImageButton rightButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Nothing here checks the views. leftButton and rightButton share a type, so swapping them in a
   * call would still compile; pass them in the order bind does.
   */
  public ActivityExpiredTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageText, @NonNull PercentPaddingImageButton leftButton,
      @NonNull PercentPaddingImageButton rightButton,
      @NonNull CircularTimerDisplay circularProgressBar, @NonNull View displayOverlay) {
    this.rootLayout = rootView;
    this.messageText = messageText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.circularProgressBar = circularProgressBar;
    this.displayOverlay = displayOverlay;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityExpiredTimerBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out with id still set to that view, so the throw below names the
    // first required child not found.
    missingId: {
      id = 2131427438;
      // This Space has no field, but bind still throws if it is absent from the layout.
      Space center = (Space) ThemeAttributes.findChildViewById(id, rootView);
      if (center == null) {
        break missingId;
      }

      id = 2131427864;
      TextView messageText = (TextView) ThemeAttributes.findChildViewById(id, rootView);
      if (messageText == null) {
        break missingId;
      }

      id = 2131427995;
      PercentPaddingImageButton leftButton =
          (PercentPaddingImageButton) ThemeAttributes.findChildViewById(id, rootView);
      if (leftButton == null) {
        break missingId;
      }

      id = 2131428119;
      PercentPaddingImageButton rightButton =
          (PercentPaddingImageButton) ThemeAttributes.findChildViewById(id, rootView);
      if (rightButton == null) {
        break missingId;
      }

      id = 2131428174;
      CircularTimerDisplay circularProgressBar =
          (CircularTimerDisplay) ThemeAttributes.findChildViewById(id, rootView);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = 2131428175;
      View displayOverlay = ThemeAttributes.findChildViewById(id, rootView);
      if (displayOverlay == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      return new ActivityExpiredTimerBinding((ConstraintLayout) rootView, messageText,
          leftButton, rightButton, circularProgressBar, displayOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
