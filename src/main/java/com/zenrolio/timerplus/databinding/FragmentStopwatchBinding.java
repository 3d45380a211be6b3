package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolio.timerplus.commons.ui.widgets.DimensionRatioView;
import com.zenrolio.timerplus.commons.ui.widgets.advancedpanel.AdvancedPanelButton;
import com.zenrolio.timerplus.commons.ui.widgets.divider.UiDivider;
import com.zenrolio.timerplus.feature.ads.nativead.NativeAdContainer;
import com.zenrolio.timerplus.ui.stopwatch.list.widget.StopwatchPicker;

import views.ThemeAttributes;

/**
 * Holds the stopwatch screen's views. All nine fields are non-null after bind.
 */
public final class FragmentStopwatchBinding implements BindingClassHolder {
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final NativeAdContainer nativeAdContainer;

  @NonNull
  public final StopwatchPicker picker;

  @NonNull
  public final AdvancedPanelButton rightButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final RecyclerView stopwatchListView;

  @NonNull
  public final View timeOverlay;

  @NonNull
  public final TextView titleText;

  /**
   * separator and timeOverlay are both plain View, so swapping them in a call would still compile.
   * Match the argument order bind uses, not the field declaration order.
   */
  public FragmentStopwatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdvancedPanelButton rightButton, @NonNull LinearLayout buttonContainer,
      @NonNull View separator, @NonNull RecyclerView stopwatchListView,
      @NonNull TextView titleText, @NonNull View timeOverlay,
      @NonNull NativeAdContainer nativeAdContainer, @NonNull StopwatchPicker picker) {
    this.rootLayout = rootView;
    this.rightButton = rightButton;
    this.buttonContainer = buttonContainer;
    this.separator = separator;
    this.stopwatchListView = stopwatchListView;
    this.titleText = titleText;
    this.timeOverlay = timeOverlay;
    this.nativeAdContainer = nativeAdContainer;
    this.picker = picker;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentStopwatchBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    // Every required lookup assigns id before searching, so the break-to-throw path reports the
    // view that was not found.
    missingId: {
      id = 2131427418;
      AdvancedPanelButton rightButton =
          (AdvancedPanelButton) ThemeAttributes.findChildViewById(id, rootView);
      if (rightButton == null) {
        break missingId;
      }

      id = 2131427419;
      LinearLayout buttonContainer =
          (LinearLayout) ThemeAttributes.findChildViewById(id, rootView);
      if (buttonContainer == null) {
        break missingId;
      }

      id = 2131427572;
      View separator = ThemeAttributes.findChildViewById(id, rootView);
      if (separator == null) {
        break missingId;
      }

      // Optional children, may be absent in some layout variants.
      UiDivider separatorView = (UiDivider) ThemeAttributes.findChildViewById(2131427573, rootView);
      Guideline guidelineLeft = (Guideline) ThemeAttributes.findChildViewById(2131427656, rootView);
      Guideline guidelineRight = (Guideline) ThemeAttributes.findChildViewById(2131427657, rootView);
      DimensionRatioView contentFrame =
          (DimensionRatioView) ThemeAttributes.findChildViewById(2131427736, rootView);

      // The optional lookups above leave id unchanged and are never null-checked. The missing-view
      // error therefore always names a required view.
      id = 2131427761;
      RecyclerView stopwatchListView =
          (RecyclerView) ThemeAttributes.findChildViewById(id, rootView);
      if (stopwatchListView == null) {
        break missingId;
      }

      id = 2131427762;
      TextView titleText = (TextView) ThemeAttributes.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = 2131427779;
      View timeOverlay = ThemeAttributes.findChildViewById(id, rootView);
      if (timeOverlay == null) {
        break missingId;
      }

      // This ID is looked up as a NativeAdContainer here and as a NativeAdPreferenceItem in the
      // preferences binding. Each layout's view must match the cast its own bind uses.
      id = 2131427867;
      NativeAdContainer nativeAdContainer =
          (NativeAdContainer) ThemeAttributes.findChildViewById(id, rootView);
      if (nativeAdContainer == null) {
        break missingId;
      }

      // Optional children, may be absent in some layout variants.
      Space spaceBottom = (Space) ThemeAttributes.findChildViewById(2131427937, rootView);
      Space spaceCenter = (Space) ThemeAttributes.findChildViewById(2131427938, rootView);
      Space spaceTop = (Space) ThemeAttributes.findChildViewById(2131427939, rootView);

      id = 2131428120;
      StopwatchPicker picker = (StopwatchPicker) ThemeAttributes.findChildViewById(id, rootView);
      if (picker == null) {
        break missingId;
      }

      // The root cast comes after all children are found, so a root of another type throws
      // ClassCastException only then.
      return new FragmentStopwatchBinding((ConstraintLayout) rootView, rightButton,
          buttonContainer, separator, stopwatchListView, titleText, timeOverlay,
          nativeAdContainer, picker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
