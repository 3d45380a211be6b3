package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;

import android.view.View;

import androidx.annotation.NonNull;

import com.zenrolio.timerplus.commons.ui.widgets.preference.PreferenceCategory;
import com.zenrolio.timerplus.commons.ui.widgets.preference.SummaryPreferenceItem;
import com.zenrolio.timerplus.commons.ui.widgets.preference.SwitchPreferenceItem;

import views.ThemeAttributes;

/**
 * The root itself is a PreferenceCategory and is exposed as rootLayout.
 */
public final class FragmentStopwatchAlertsBinding implements BindingClassHolder {
  @NonNull
  public final SummaryPreferenceItem enableAlertPerLap;

  @NonNull
  public final SwitchPreferenceItem enableHighPrecision;

  @NonNull
  public final PreferenceCategory rootLayout;

  @NonNull
  public final SummaryPreferenceItem showAlertOnTimes;

  /**
   * enableAlertPerLap and showAlertOnTimes share a type, so a swapped call would compile. Keep
   * bind's order.
   */
  public FragmentStopwatchAlertsBinding(@NonNull PreferenceCategory rootView,
      @NonNull SummaryPreferenceItem enableAlertPerLap,
      @NonNull SwitchPreferenceItem enableHighPrecision,
      @NonNull SummaryPreferenceItem showAlertOnTimes) {
    this.rootLayout = rootView;
    this.enableAlertPerLap = enableAlertPerLap;
    this.enableHighPrecision = enableHighPrecision;
    this.showAlertOnTimes = showAlertOnTimes;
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
      id = 2131427425;
      SummaryPreferenceItem enableAlertPerLap =
          (SummaryPreferenceItem) ThemeAttributes.findChildViewById(id, rootView);
      if (enableAlertPerLap == null) {
        break missingId;
      }

      id = 2131427603;
      SwitchPreferenceItem enableHighPrecision =
          (SwitchPreferenceItem) ThemeAttributes.findChildViewById(id, rootView);
      if (enableHighPrecision == null) {
        break missingId;
      }

      // The root cast sits between lookups. If either earlier child is absent, the missing-view
      // error is thrown. Otherwise a root of the wrong type throws ClassCastException before
      // showAlertOnTimes is checked.
      PreferenceCategory rootLayout = (PreferenceCategory) rootView;

      id = 2131427741;
      SummaryPreferenceItem showAlertOnTimes =
          (SummaryPreferenceItem) ThemeAttributes.findChildViewById(id, rootView);
      if (showAlertOnTimes == null) {
        break missingId;
      }

      return new FragmentStopwatchAlertsBinding(rootLayout, enableAlertPerLap,
          enableHighPrecision, showAlertOnTimes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
