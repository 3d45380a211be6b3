package com.zenrolio.timerplus.databinding;

import com.zenrolio.timerplus.R;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.zenrolio.timerplus.commons.ui.widgets.preference.PreferenceCategory;
import com.zenrolio.timerplus.commons.ui.widgets.preference.SummaryPreferenceItem;
import com.zenrolio.timerplus.commons.ui.widgets.preference.SwitchPreferenceItem;

/**
 * The root itself is a PreferenceCategory and is exposed as rootLayout.
 */
public final class FragmentStopwatchAlertsBinding implements ViewBinding {
  @NonNull
  public final SummaryPreferenceItem alertTypes;

  @NonNull
  public final SwitchPreferenceItem enableSwitch;

  @NonNull
  public final PreferenceCategory rootLayout;

  @NonNull
  public final SummaryPreferenceItem intervalButton;

  /**
   * alertTypes and intervalButton share a type, so a swapped call would compile. Keep
   * bind's order.
   */
  public FragmentStopwatchAlertsBinding(@NonNull PreferenceCategory rootView,
      @NonNull SummaryPreferenceItem alertTypes,
      @NonNull SwitchPreferenceItem enableSwitch,
      @NonNull SummaryPreferenceItem intervalButton) {
    this.rootLayout = rootView;
    this.alertTypes = alertTypes;
    this.enableSwitch = enableSwitch;
    this.intervalButton = intervalButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentStopwatchAlertsBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    // id always holds the last lookup attempted, so the throw names the first absent child.
    missingId: {
      id = R.id.alertTypes;
      SummaryPreferenceItem alertTypes =
          (SummaryPreferenceItem) rootView.findViewById(id);
      if (alertTypes == null) {
        break missingId;
      }

      id = R.id.enableSwitch;
      SwitchPreferenceItem enableSwitch =
          (SwitchPreferenceItem) rootView.findViewById(id);
      if (enableSwitch == null) {
        break missingId;
      }

      // The root cast sits between lookups. If either earlier child is absent, the missing-view
      // error is thrown. Otherwise a root of the wrong type throws ClassCastException before
      // intervalButton is checked.
      PreferenceCategory rootLayout = (PreferenceCategory) rootView;

      id = R.id.intervalButton;
      SummaryPreferenceItem intervalButton =
          (SummaryPreferenceItem) rootView.findViewById(id);
      if (intervalButton == null) {
        break missingId;
      }

      return new FragmentStopwatchAlertsBinding(rootLayout, alertTypes,
          enableSwitch, intervalButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
