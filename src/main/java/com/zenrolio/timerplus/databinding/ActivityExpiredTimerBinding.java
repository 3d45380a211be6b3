/*
 * Holds typed references to one layout's views. bind walks a ConstraintLayout root and resolves
 * six children by id. It hands five of them to the constructor, which only stores them, and
 * getRoot gives the root back. If any required child is absent, bind throws before any object is
 * built.
 */
package com.zenrolio.timerplus.databinding;

import com.zenrolio.timerplus.R;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.timerplus.commons.ui.widgets.percent.PercentPaddingImageButton;
import com.zenrolio.timerplus.ui.timer.fullscreen.widget.CircularTimerDisplay;

public final class ActivityExpiredTimerBinding implements ViewBinding {
  @NonNull
  public final CircularTimerDisplay timerDisplay;

  @NonNull
  public final View displayOverlay;

  @NonNull
  public final PercentPaddingImageButton restartButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final PercentPaddingImageButton stopButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Nothing here checks the views. restartButton and stopButton share a type, so swapping them in a
   * call would still compile; pass them in the order bind does.
   */
  public ActivityExpiredTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageText, @NonNull PercentPaddingImageButton restartButton,
      @NonNull PercentPaddingImageButton stopButton,
      @NonNull CircularTimerDisplay timerDisplay, @NonNull View displayOverlay) {
    this.rootLayout = rootView;
    this.messageText = messageText;
    this.restartButton = restartButton;
    this.stopButton = stopButton;
    this.timerDisplay = timerDisplay;
    this.displayOverlay = displayOverlay;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same object bind received as rootView, cast to ConstraintLayout.
    return rootLayout;
  }

  @NonNull
  public static ActivityExpiredTimerBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    // The labeled block ends either in the return or in a break. The code after it runs only when
    // a lookup came back null, and id still holds that lookup's id.
    missingId: {
      id = R.id.center;
      // findViewById matches rootView itself as well as any descendant. A view found under the id
      // but of another class fails the cast with ClassCastException, not the missing-view error.
      // center must exist for bind to succeed, though no field receives it.
      Space center = (Space) rootView.findViewById(id);
      if (center == null) {
        break missingId;
      }

      id = R.id.name;
      // messageText is whatever TextView carries R.id.name.
      TextView messageText = (TextView) rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.restartButton;
      PercentPaddingImageButton restartButton =
          (PercentPaddingImageButton) rootView.findViewById(id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.stopButton;
      PercentPaddingImageButton stopButton =
          (PercentPaddingImageButton) rootView.findViewById(id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.timerDisplay;
      CircularTimerDisplay timerDisplay =
          (CircularTimerDisplay) rootView.findViewById(id);
      if (timerDisplay == null) {
        break missingId;
      }

      id = R.id.timerDisplayOverlay;
      View displayOverlay = rootView.findViewById(id);
      if (displayOverlay == null) {
        break missingId;
      }

      // The root cast runs only after every child is found. So a wrong-typed root whose children
      // are all present ends in ClassCastException here.
      return new ActivityExpiredTimerBinding((ConstraintLayout) rootView, messageText,
          restartButton, stopButton, timerDisplay, displayOverlay);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, a missing
    // stopButton gives a message ending in id/stopButton. An id the resources don't know makes
    // this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
