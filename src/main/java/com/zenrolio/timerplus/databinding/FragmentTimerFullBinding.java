package com.zenrolio.timerplus.databinding;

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

import viewutils.ViewLookup;

/**
 * Holds typed references to the views of a fullscreen timer layout whose root is a
 * ConstraintLayout. Some views are looked up in bind only to check that they exist and are not
 * kept as fields.
 */
public final class FragmentTimerFullBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ColorLabel colorLabel;

  @NonNull
  public final ImageView elapsedTimeIcon;

  @NonNull
  public final ElapsedTimeTextView elapsedTime;

  @NonNull
  public final TextView electronicWarningText;

  @NonNull
  public final Group controlsGroup;

  @NonNull
  public final FullscreenLeftTimerControlButton leftControlButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View divider;

  @NonNull
  public final TimerProgressBar progressBar;

  @NonNull
  public final RemainingTimeTextView remainingTime;

  @NonNull
  public final FullscreenRightTimerControlButton rightControlButton;

  @NonNull
  public final CircularTimerDisplay circularDisplay;

  @NonNull
  public final View overlay;

  public FragmentTimerFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ColorLabel colorLabel,
      @NonNull ImageView elapsedTimeIcon, @NonNull ElapsedTimeTextView elapsedTime,
      @NonNull TextView electronicWarningText, @NonNull Group controlsGroup,
      @NonNull FullscreenLeftTimerControlButton leftControlButton, @NonNull TextView subtitle,
      @NonNull View divider, @NonNull TimerProgressBar progressBar,
      @NonNull RemainingTimeTextView remainingTime,
      @NonNull FullscreenRightTimerControlButton rightControlButton,
      @NonNull CircularTimerDisplay circularDisplay, @NonNull View overlay) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.colorLabel = colorLabel;
    this.elapsedTimeIcon = elapsedTimeIcon;
    this.elapsedTime = elapsedTime;
    this.electronicWarningText = electronicWarningText;
    this.controlsGroup = controlsGroup;
    this.leftControlButton = leftControlButton;
    this.subtitle = subtitle;
    this.divider = divider;
    this.progressBar = progressBar;
    this.remainingTime = remainingTime;
    this.rightControlButton = rightControlButton;
    this.circularDisplay = circularDisplay;
    this.overlay = overlay;
  }

  /**
   * Looks up the views in a fixed order and stops at the first absent one, so the error names only
   * that id even if later views are missing too. A view that exists under an id but has another
   * type fails its cast with ClassCastException instead.
   */
  @NonNull
  public static FragmentTimerFullBinding bind(@NonNull View rootView) {
    // id of the view being checked, reported if it is missing
    int id;
    // Breaking out of this block skips the return and falls through to the throw below, with id
    // still holding the lookup that failed.
    missingId: {
      id = 2131427438;
      // Required but not stored in the binding; if it is absent, binding still fails.
      Space colorSelectionGuideline = (Space) ViewLookup.findView(2131427438, rootView);
      if (colorSelectionGuideline == null) {
        break missingId;
      }

      id = 2131427449;
      ImageView backgroundImage = (ImageView) ViewLookup.findView(2131427449, rootView);
      if (backgroundImage == null) {
        break missingId;
      }

      // Optional: id is not updated here and the result is neither checked nor stored, so a
      // missing view never fails binding.
      Guideline betweenSymbolsGuideline = (Guideline) ViewLookup.findView(2131427483, rootView);

      id = 2131427517;
      ColorLabel colorLabel = (ColorLabel) ViewLookup.findView(2131427517, rootView);
      if (colorLabel == null) {
        break missingId;
      }

      id = 2131427593;
      ImageView elapsedTimeIcon = (ImageView) ViewLookup.findView(2131427593, rootView);
      if (elapsedTimeIcon == null) {
        break missingId;
      }

      id = 2131427597;
      ElapsedTimeTextView elapsedTime = (ElapsedTimeTextView) ViewLookup.findView(2131427597, rootView);
      if (elapsedTime == null) {
        break missingId;
      }

      id = 2131427606;
      TextView electronicWarningText = (TextView) ViewLookup.findView(2131427606, rootView);
      if (electronicWarningText == null) {
        break missingId;
      }

      id = 2131427607;
      // Required but not kept as a field.
      ImageView electronicWarningImage = (ImageView) ViewLookup.findView(2131427607, rootView);
      if (electronicWarningImage == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up. A root of another type throws here, after
      // the checks above have passed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = 2131427742;
      Group controlsGroup = (Group) ViewLookup.findView(2131427742, rootView);
      if (controlsGroup == null) {
        break missingId;
      }

      id = 2131427767;
      FullscreenLeftTimerControlButton leftControlButton = (FullscreenLeftTimerControlButton) ViewLookup.findView(2131427767, rootView);
      if (leftControlButton == null) {
        break missingId;
      }

      id = 2131427864;
      TextView subtitle = (TextView) ViewLookup.findView(2131427864, rootView);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131427929;
      // Stored in the divider field.
      View symbolsDivider = ViewLookup.findView(2131427929, rootView);
      if (symbolsDivider == null) {
        break missingId;
      }

      id = 2131427968;
      TimerProgressBar progressBar = (TimerProgressBar) ViewLookup.findView(2131427968, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131427986;
      RemainingTimeTextView remainingTime = (RemainingTimeTextView) ViewLookup.findView(2131427986, rootView);
      if (remainingTime == null) {
        break missingId;
      }

      id = 2131428003;
      FullscreenRightTimerControlButton rightControlButton = (FullscreenRightTimerControlButton) ViewLookup.findView(2131428003, rootView);
      if (rightControlButton == null) {
        break missingId;
      }

      id = 2131428174;
      CircularTimerDisplay circularDisplay = (CircularTimerDisplay) ViewLookup.findView(2131428174, rootView);
      if (circularDisplay == null) {
        break missingId;
      }

      id = 2131428175;
      // Stored in the overlay field.
      View darken = ViewLookup.findView(2131428175, rootView);
      if (darken == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order.
      // backgroundImage and elapsedTimeIcon share a type, as do the two View arguments, so a swap
      // still compiles.
      return new FragmentTimerFullBinding(root, backgroundImage, colorLabel, elapsedTimeIcon,
          elapsedTime, electronicWarningText, controlsGroup, leftControlButton, subtitle,
          symbolsDivider, progressBar, remainingTime, rightControlButton, circularDisplay,
          darken);
    }
    // Reached only through a break, so id is the first missing view in lookup order.
    // getResourceName throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
