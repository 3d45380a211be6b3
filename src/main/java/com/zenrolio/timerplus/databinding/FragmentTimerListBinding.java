package com.zenrolio.timerplus.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrolio.timerplus.commons.ui.widgets.DimensionRatioView;
import com.zenrolio.timerplus.commons.ui.widgets.advancedpanel.AdvancedPanelButton;
import com.zenrolio.timerplus.commons.ui.widgets.divider.UiDivider;
import com.zenrolio.timerplus.commons.ui.widgets.divider.UiDividerBold;
import com.zenrolio.timerplus.feature.ads.nativead.NativeAdContainer;
import com.zenrolio.timerplus.ui.timer.list.widget.TimerPicker;

import viewutils.ViewLookup;

/**
 * Binding for the timer list layout, with a ConstraintLayout root. Only seven views are kept; the
 * others are looked up in bind and discarded.
 */
public final class FragmentTimerListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AdvancedPanelButton advancedPanelButton;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView title;

  @NonNull
  public final NativeAdContainer nativeAdContainer;

  public final View separator;

  @NonNull
  public final TimerPicker timerPicker;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentTimerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdvancedPanelButton advancedPanelButton, @NonNull View topDivider,
      @NonNull TextView title, @NonNull NativeAdContainer nativeAdContainer,
      View separator, @NonNull TimerPicker timerPicker,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.advancedPanelButton = advancedPanelButton;
    this.topDivider = topDivider;
    this.title = title;
    this.nativeAdContainer = nativeAdContainer;
    this.separator = separator;
    this.timerPicker = timerPicker;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentTimerListBinding bind(@NonNull View rootView) {
    // id of the view being checked, reported if it is missing
    int id;
    missingId: {
      id = 2131427418;
      AdvancedPanelButton advancedPanelButton = (AdvancedPanelButton) ViewLookup.findView(2131427418, rootView);
      if (advancedPanelButton == null) {
        break missingId;
      }

      // This lookup and the others below that leave id untouched are never checked, and their
      // results are unused, so their absence does not fail binding.
      ConstraintLayout content = (ConstraintLayout) ViewLookup.findView(2131427465, rootView);

      id = 2131427572;
      View topDivider = ViewLookup.findView(2131427572, rootView);
      if (topDivider == null) {
        break missingId;
      }

      UiDivider divider = (UiDivider) ViewLookup.findView(2131427573, rootView);

      UiDividerBold dividerBold = (UiDividerBold) ViewLookup.findView(2131427574, rootView);

      Guideline gapGuidelineLeft = (Guideline) ViewLookup.findView(2131427656, rootView);

      Guideline gapGuidelineRight = (Guideline) ViewLookup.findView(2131427657, rootView);

      DimensionRatioView layout = (DimensionRatioView) ViewLookup.findView(2131427736, rootView);

      id = 2131427777;
      TextView title = (TextView) ViewLookup.findView(2131427777, rootView);
      if (title == null) {
        break missingId;
      }

      ConstraintLayout timerPickerLayout = (ConstraintLayout) ViewLookup.findView(2131427779, rootView);

      id = 2131427867;
      NativeAdContainer nativeAdContainer = (NativeAdContainer) ViewLookup.findView(2131427867, rootView);
      if (nativeAdContainer == null) {
        break missingId;
      }

      Space space1 = (Space) ViewLookup.findView(2131427937, rootView);

      Space space2 = (Space) ViewLookup.findView(2131427938, rootView);

      // Unchecked, so a null result is passed straight on to the separator field.
      View separator = ViewLookup.findView(2131427939, rootView);

      id = 2131428177;
      TimerPicker timerPicker = (TimerPicker) ViewLookup.findView(2131428177, rootView);
      if (timerPicker == null) {
        break missingId;
      }

      id = 2131428178;
      // Stored in the recyclerView field.
      RecyclerView timerRecyclerView = (RecyclerView) ViewLookup.findView(2131428178, rootView);
      if (timerRecyclerView == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new FragmentTimerListBinding((ConstraintLayout) rootView, advancedPanelButton,
          topDivider, title, nativeAdContainer, separator, timerPicker, timerRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
