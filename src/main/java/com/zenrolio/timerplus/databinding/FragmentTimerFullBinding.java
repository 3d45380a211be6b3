/*
 * Holds direct references to the views of the fullscreen timer layout, so callers don't have to
 * search the view tree again. The static bind looks up a fixed list of ids under the given root,
 * casting each result to its widget type, and stops at the first id that yields null. It then
 * throws a NullPointerException that names that id's resource. When every required view exists,
 * the found views go positionally into the constructor, which stores them in public final fields.
 * getRoot returns the root that was bound.
 */
package com.zenrolio.timerplus.databinding;

import com.zenrolio.timerplus.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrolio.timerplus.commons.ui.widgets.TimerProgressBar;
import com.zenrolio.timerplus.commons.ui.widgets.colorpicker.ColorLabel;
import com.zenrolio.timerplus.ui.timer.fullscreen.widget.CircularTimerDisplay;
import com.zenrolio.timerplus.ui.timer.fullscreen.widget.ElapsedTimeTextView;
import com.zenrolio.timerplus.ui.timer.fullscreen.widget.FullscreenLeftTimerControlButton;
import com.zenrolio.timerplus.ui.timer.fullscreen.widget.FullscreenRightTimerControlButton;
import com.zenrolio.timerplus.ui.timer.fullscreen.widget.RemainingTimeTextView;

public final class FragmentTimerFullBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout there; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ColorLabel colorLabel;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final ElapsedTimeTextView elapsedTime;

  @NonNull
  public final TextView electronicWarningText;

  /**
   * Holds the view whose id is intervalGroup.
   */
  @NonNull
  public final Group controlsGroup;

  @NonNull
  public final FullscreenLeftTimerControlButton leftButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final View pauseOverlayPlus;

  @NonNull
  public final TimerProgressBar progressBar;

  @NonNull
  public final RemainingTimeTextView remainingTime;

  @NonNull
  public final FullscreenRightTimerControlButton rightButton;

  @NonNull
  public final CircularTimerDisplay timerDisplay;

  /**
   * Holds the view whose id is timerDisplayOverlay, named darken inside bind.
   */
  @NonNull
  public final View overlay;

  public FragmentTimerFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ColorLabel colorLabel,
      @NonNull ImageView editButton, @NonNull ElapsedTimeTextView elapsedTime,
      @NonNull TextView electronicWarningText, @NonNull Group controlsGroup,
      @NonNull FullscreenLeftTimerControlButton leftButton, @NonNull TextView name,
      @NonNull View pauseOverlayPlus, @NonNull TimerProgressBar progressBar,
      @NonNull RemainingTimeTextView remainingTime,
      @NonNull FullscreenRightTimerControlButton rightButton,
      @NonNull CircularTimerDisplay timerDisplay, @NonNull View overlay) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.colorLabel = colorLabel;
    this.editButton = editButton;
    this.elapsedTime = elapsedTime;
    this.electronicWarningText = electronicWarningText;
    this.controlsGroup = controlsGroup;
    this.leftButton = leftButton;
    this.name = name;
    this.pauseOverlayPlus = pauseOverlayPlus;
    this.progressBar = progressBar;
    this.remainingTime = remainingTime;
    this.rightButton = rightButton;
    this.timerDisplay = timerDisplay;
    this.overlay = overlay;
  }

  /**
   * Each required lookup first stores its id in id and then tests the result, so when the labeled
   * block is left by break, id holds exactly the id that failed. For example, if back_button is
   * absent, center has already passed, id becomes R.id.back_button, the break skips the return,
   * and the thrown message ends with that id's resource name. Lookups after the first failure are
   * never attempted, so one call reports only one missing view.
   */
  @NonNull
  public static FragmentTimerFullBinding bind(@NonNull View rootView) {
    // id of the view being checked, reported if it is missing
    int id;
    // The throw below is reached only by a break out of this labeled block; a successful bind
    // returns from inside it.
    missingId: {
      // center must be present for bind to succeed, even though no field keeps it.
      id = R.id.center;
      Space colorSelectionGuideline = (Space) rootView.findViewById(R.id.center);
      if (colorSelectionGuideline == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = (ImageView) rootView.findViewById(R.id.back_button);
      if (backButton == null) {
        break missingId;
      }

      Guideline betweenSymbolsGuideline = (Guideline) rootView.findViewById(R.id.bottomGuideline);

      id = R.id.colorLabel;
      ColorLabel colorLabel = (ColorLabel) rootView.findViewById(R.id.colorLabel);
      if (colorLabel == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageView editButton = (ImageView) rootView.findViewById(R.id.editButton);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.elapsedTime;
      ElapsedTimeTextView elapsedTime = (ElapsedTimeTextView) rootView.findViewById(R.id.elapsedTime);
      if (elapsedTime == null) {
        break missingId;
      }

      id = R.id.electronicWarningText;
      TextView electronicWarningText = (TextView) rootView.findViewById(R.id.electronicWarningText);
      if (electronicWarningText == null) {
        break missingId;
      }

      // Required like center: a missing electronicWarningImage fails bind, yet the view is not
      // stored.
      id = R.id.electronicWarningImage;
      ImageView electronicWarningImage = (ImageView) rootView.findViewById(R.id.electronicWarningImage);
      if (electronicWarningImage == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout; it runs after
      // the first seven checks, so a view missing among those is reported before a wrong root
      // type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.intervalGroup;
      Group controlsGroup = (Group) rootView.findViewById(R.id.intervalGroup);
      if (controlsGroup == null) {
        break missingId;
      }

      id = R.id.leftButton;
      FullscreenLeftTimerControlButton leftButton = (FullscreenLeftTimerControlButton) rootView.findViewById(R.id.leftButton);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.pauseOverlayPlus;
      // Stored in the pauseOverlayPlus field.
      View symbolsDivider = rootView.findViewById(R.id.pauseOverlayPlus);
      if (symbolsDivider == null) {
        break missingId;
      }

      id = R.id.progressBar;
      TimerProgressBar progressBar = (TimerProgressBar) rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.remainingTime;
      RemainingTimeTextView remainingTime = (RemainingTimeTextView) rootView.findViewById(R.id.remainingTime);
      if (remainingTime == null) {
        break missingId;
      }

      id = R.id.rightButton;
      FullscreenRightTimerControlButton rightButton = (FullscreenRightTimerControlButton) rootView.findViewById(R.id.rightButton);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.timerDisplay;
      CircularTimerDisplay timerDisplay = (CircularTimerDisplay) rootView.findViewById(R.id.timerDisplay);
      if (timerDisplay == null) {
        break missingId;
      }

      id = R.id.timerDisplayOverlay;
      View darken = rootView.findViewById(R.id.timerDisplayOverlay);
      if (darken == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order.
      // backButton and editButton share a type, as do the two View arguments, so a swap
      // still compiles.
      return new FragmentTimerFullBinding(root, backButton, colorLabel, editButton,
          elapsedTime, electronicWarningText, controlsGroup, leftButton, name,
          symbolsDivider, progressBar, remainingTime, rightButton, timerDisplay,
          darken);
    }
    // getResourceName turns the numeric id into its package:type/name form; it throws
    // Resources.NotFoundException instead if these resources don't know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces to callers as this NullPointerException, not as a failure from
    // dereferencing null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same root passed to bind, typed as View as ViewBinding requires.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
