/*
 * Gives typed access to eight children of a ConstraintLayout root plus the root itself. bind
 * resolves ids in sequence and mixes two kinds of lookup. Required lookups abort with a named
 * error when null; optional ones have results that are never checked. Only required views reach
 * the constructor, and several parameters there carry names that differ from the fields they fill.
 */
package com.zenrolio.timerplus.databinding;

import com.zenrolio.timerplus.R;

import androidx.viewbinding.ViewBinding;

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

public final class FragmentStopwatchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout advancedButtonContainer;

  @NonNull
  public final NativeAdContainer nativeAdContainer;

  @NonNull
  public final StopwatchPicker picker;

  @NonNull
  public final AdvancedPanelButton advancedButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final RecyclerView lapList;

  @NonNull
  public final View timeOverlay;

  @NonNull
  public final TextView lapPlaceholder;

  /**
   * Parameter names differ from fields: stopwatchListView fills lapList and titleText fills
   * lapPlaceholder. separator and timeOverlay are both plain View, so a swapped call would
   * compile; keep bind's order.
   */
  public FragmentStopwatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdvancedPanelButton advancedButton, @NonNull LinearLayout advancedButtonContainer,
      @NonNull View separator, @NonNull RecyclerView stopwatchListView,
      @NonNull TextView titleText, @NonNull View timeOverlay,
      @NonNull NativeAdContainer nativeAdContainer, @NonNull StopwatchPicker picker) {
    this.rootLayout = rootView;
    this.advancedButton = advancedButton;
    this.advancedButtonContainer = advancedButtonContainer;
    this.separator = separator;
    this.lapList = stopwatchListView;
    this.lapPlaceholder = titleText;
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
    // The block exits through the return or a break. Only a break reaches the error code below,
    // with id set to the failed lookup.
    missingId: {
      id = R.id.advancedButton;
      AdvancedPanelButton advancedButton =
          (AdvancedPanelButton) rootView.findViewById(id);
      if (advancedButton == null) {
        break missingId;
      }

      id = R.id.advancedButtonContainer;
      LinearLayout advancedButtonContainer =
          (LinearLayout) rootView.findViewById(id);
      if (advancedButtonContainer == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      // separator comes from R.id.dividerTop and has no cast, so any view class under that id
      // passes.
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      // Optional children, may be absent in some layout variants.
      // The picker inside holds a plain View under the same id, found first; the lookup is unused.
      View separatorView = rootView.findViewById(R.id.divider);
      // These results are cast without a null check. A null result casts without error, but a view
      // of another class under these ids would still throw ClassCastException.
      Guideline guidelineLeft = (Guideline) rootView.findViewById(R.id.gapGuidelineLeft);
      Guideline guidelineRight = (Guideline) rootView.findViewById(R.id.gapGuidelineRight);
      DimensionRatioView contentFrame =
          (DimensionRatioView) rootView.findViewById(R.id.layoutRatio);

      id = R.id.laps;
      RecyclerView stopwatchListView =
          (RecyclerView) rootView.findViewById(id);
      if (stopwatchListView == null) {
        break missingId;
      }

      id = R.id.lapsTitle;
      // The TextView under R.id.lapsTitle becomes lapPlaceholder.
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.listTopLayout;
      // timeOverlay is whatever view carries R.id.listTopLayout; like separator it is left uncast.
      View timeOverlay = rootView.findViewById(id);
      if (timeOverlay == null) {
        break missingId;
      }

      id = R.id.nativeAdContainer;
      NativeAdContainer nativeAdContainer =
          (NativeAdContainer) rootView.findViewById(id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      // Optional children, may be absent in some layout variants.
      Space spaceBottom = (Space) rootView.findViewById(R.id.pickerSpace1);
      Space spaceCenter = (Space) rootView.findViewById(R.id.pickerSpace2);
      // spaceTop is read from R.id.pickerSeparator, not from either pickerSpace id.
      Space spaceTop = (Space) rootView.findViewById(R.id.pickerSeparator);

      id = R.id.stopwatchPicker;
      StopwatchPicker picker = (StopwatchPicker) rootView.findViewById(id);
      if (picker == null) {
        break missingId;
      }

      // The root cast happens only here, after all eight required children have been found.
      return new FragmentStopwatchBinding((ConstraintLayout) rootView, advancedButton,
          advancedButtonContainer, separator, stopwatchListView, titleText, timeOverlay,
          nativeAdContainer, picker);
    }
    // id holds the last required id tried, so the message names the first one that was null in the
    // order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
