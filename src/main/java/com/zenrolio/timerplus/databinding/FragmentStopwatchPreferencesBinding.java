/*
 * Collects a RelativeLayout root and five of its children into final fields. bind checks seven ids
 * in order; contentContainer and scrollView are required but not stored. The first null stops the
 * walk, and its id is reported by resource name. The constructor only assigns fields, and getRoot
 * gives back the root.
 */
package com.zenrolio.timerplus.databinding;

import com.zenrolio.timerplus.R;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.zenrolio.timerplus.commons.ui.widgets.preference.CheckedPreferenceItem;
import com.zenrolio.timerplus.commons.ui.widgets.preference.PreferenceCategory;
import com.zenrolio.timerplus.ui.views.NativeAdPreferenceItem;
import com.google.android.material.button.MaterialButton;

public final class FragmentStopwatchPreferencesBinding implements ViewBinding {
  @NonNull
  public final NativeAdPreferenceItem adItem;

  @NonNull
  public final PreferenceCategory nativeAdBlock;

  @NonNull
  public final CheckedPreferenceItem progressAlerts;

  @NonNull
  public final CheckedPreferenceItem warmUp;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * progressAlerts and warmUp share a type, so swapping them would compile. The parameter order
   * differs from field declaration order; follow the order bind uses.
   */
  public FragmentStopwatchPreferencesBinding(@NonNull RelativeLayout rootView,
      @NonNull PreferenceCategory nativeAdBlock, @NonNull NativeAdPreferenceItem adItem,
      @NonNull CheckedPreferenceItem progressAlerts, @NonNull MaterialButton saveButton,
      @NonNull CheckedPreferenceItem warmUp) {
    this.rootLayout = rootView;
    this.nativeAdBlock = nativeAdBlock;
    this.adItem = adItem;
    this.progressAlerts = progressAlerts;
    this.saveButton = saveButton;
    this.warmUp = warmUp;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentStopwatchPreferencesBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.contentContainer;
      // The FrameLayout under R.id.contentContainer is cast to its class. A view of another class
      // there throws ClassCastException instead of the missing-view error.
      FrameLayout actionBar = (FrameLayout) rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.nativeAdBlock;
      PreferenceCategory nativeAdBlock =
          (PreferenceCategory) rootView.findViewById(id);
      if (nativeAdBlock == null) {
        break missingId;
      }

      id = R.id.nativeAdContainer;
      // adItem is the NativeAdPreferenceItem registered under R.id.nativeAdContainer.
      NativeAdPreferenceItem adItem =
          (NativeAdPreferenceItem) rootView.findViewById(id);
      if (adItem == null) {
        break missingId;
      }

      id = R.id.progressAlerts;
      CheckedPreferenceItem progressAlerts =
          (CheckedPreferenceItem) rootView.findViewById(id);
      if (progressAlerts == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = (MaterialButton) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // scrollView sits between saveButton and warmUp in lookup order. So a layout missing both
      // scrollView and warmUp reports scrollView.
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.warmUp;
      CheckedPreferenceItem warmUp =
          (CheckedPreferenceItem) rootView.findViewById(id);
      if (warmUp == null) {
        break missingId;
      }

      // The root is cast only at the end, after all seven ids resolved.
      return new FragmentStopwatchPreferencesBinding((RelativeLayout) rootView, nativeAdBlock,
          adItem, progressAlerts, saveButton, warmUp);
    }
    // id still holds the failed lookup. For example, a missing saveButton yields a message ending
    // in id/saveButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
