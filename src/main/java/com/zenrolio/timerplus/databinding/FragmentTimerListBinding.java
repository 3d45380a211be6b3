/*
 * Binds the timer list screen's layout: bind looks up views under a root, requires six of them by
 * id, and passes those plus an optional separator into the constructor. The public fields then
 * give callers direct access to those views. The first required id that is not found ends bind
 * with a NullPointerException that carries that id's resource name. getRoot hands back the bound
 * root.
 */
package com.zenrolio.timerplus.databinding;

import com.zenrolio.timerplus.R;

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

public final class FragmentTimerListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AdvancedPanelButton advancedButton;

  /**
   * Holds the view whose id is dividerTop.
   */
  @NonNull
  public final View topDivider;

  /**
   * Holds the view whose id is listTitle.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final NativeAdContainer nativeAdContainer;

  public final View separator;

  @NonNull
  public final TimerPicker timerPicker;

  /**
   * Holds the view whose id is timerRecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public FragmentTimerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdvancedPanelButton advancedButton, @NonNull View topDivider,
      @NonNull TextView title, @NonNull NativeAdContainer nativeAdContainer,
      View separator, @NonNull TimerPicker timerPicker,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.advancedButton = advancedButton;
    this.topDivider = topDivider;
    this.title = title;
    this.nativeAdContainer = nativeAdContainer;
    this.separator = separator;
    this.timerPicker = timerPicker;
    this.recyclerView = recyclerView;
  }

  /**
   * Only lookups preceded by an assignment to id can make bind fail. For example, if dividerTop is
   * missing while advancedButton exists, id is R.id.dividerTop at the break, and the message names
   * that resource; listTitle and the later views are not checked.
   */
  @NonNull
  public static FragmentTimerListBinding bind(@NonNull View rootView) {
    // id of the view being checked, reported if it is missing
    int id;
    missingId: {
      id = R.id.advancedButton;
      AdvancedPanelButton advancedButton = (AdvancedPanelButton) rootView.findViewById(R.id.advancedButton);
      if (advancedButton == null) {
        break missingId;
      }

      ConstraintLayout content = (ConstraintLayout) rootView.findViewById(R.id.content);

      id = R.id.dividerTop;
      View topDivider = rootView.findViewById(R.id.dividerTop);
      if (topDivider == null) {
        break missingId;
      }

      UiDivider divider = (UiDivider) rootView.findViewById(R.id.divider);

      UiDividerBold dividerBold = (UiDividerBold) rootView.findViewById(R.id.dividerBold);

      Guideline gapGuidelineLeft = (Guideline) rootView.findViewById(R.id.gapGuidelineLeft);

      Guideline gapGuidelineRight = (Guideline) rootView.findViewById(R.id.gapGuidelineRight);

      DimensionRatioView layout = (DimensionRatioView) rootView.findViewById(R.id.layoutRatio);

      id = R.id.listTitle;
      TextView title = (TextView) rootView.findViewById(R.id.listTitle);
      if (title == null) {
        break missingId;
      }

      ConstraintLayout timerPickerLayout = (ConstraintLayout) rootView.findViewById(R.id.listTopLayout);

      id = R.id.nativeAdContainer;
      NativeAdContainer nativeAdContainer = (NativeAdContainer) rootView.findViewById(R.id.nativeAdContainer);
      if (nativeAdContainer == null) {
        break missingId;
      }

      Space space1 = (Space) rootView.findViewById(R.id.pickerSpace1);

      Space space2 = (Space) rootView.findViewById(R.id.pickerSpace2);

      // Unchecked: a missing pickerSeparator leaves separator null, and bind still succeeds.
      View separator = rootView.findViewById(R.id.pickerSeparator);

      id = R.id.timerPicker;
      TimerPicker timerPicker = (TimerPicker) rootView.findViewById(R.id.timerPicker);
      if (timerPicker == null) {
        break missingId;
      }

      id = R.id.timerRecyclerView;
      RecyclerView timerRecyclerView = (RecyclerView) rootView.findViewById(R.id.timerRecyclerView);
      if (timerRecyclerView == null) {
        break missingId;
      }

      // The root is cast only here, after every required check, so a missing view is reported
      // before a wrong root type would raise ClassCastException.
      return new FragmentTimerListBinding((ConstraintLayout) rootView, advancedButton,
          topDivider, title, nativeAdContainer, separator, timerPicker, timerRecyclerView);
    }
    // Converts the failing id to its resource name for the message; an id unknown to the resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the root that bind was given.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
