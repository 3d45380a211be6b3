package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.zenrolio.timerplus.commons.ui.widgets.preference.CheckedPreferenceItem;
import com.zenrolio.timerplus.commons.ui.widgets.preference.PreferenceCategory;
import com.zenrolio.timerplus.ui.views.NativeAdPreferenceItem;
import com.google.android.material.button.MaterialButton;

import views.ThemeAttributes;

/**
 * Holds the stopwatch preferences views. The action bar and scroll view must be present for bind
 * to succeed, but are not kept.
 */
public final class FragmentStopwatchPreferencesBinding implements BindingClassHolder {
  @NonNull
  public final NativeAdPreferenceItem adContainer;

  @NonNull
  public final PreferenceCategory category;

  @NonNull
  public final CheckedPreferenceItem enableAlerts;

  @NonNull
  public final CheckedPreferenceItem enableFrame;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * enableAlerts and enableFrame share a type, so swapping them would compile. The parameter order
   * differs from field declaration order; follow the order bind uses.
   */
  public FragmentStopwatchPreferencesBinding(@NonNull RelativeLayout rootView,
      @NonNull PreferenceCategory category, @NonNull NativeAdPreferenceItem adContainer,
      @NonNull CheckedPreferenceItem enableAlerts, @NonNull MaterialButton saveButton,
      @NonNull CheckedPreferenceItem enableFrame) {
    this.rootLayout = rootView;
    this.category = category;
    this.adContainer = adContainer;
    this.enableAlerts = enableAlerts;
    this.saveButton = saveButton;
    this.enableFrame = enableFrame;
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
    // The first required child not found breaks out with id set to it, and the throw names it.
    missingId: {
      id = 2131427530;
      // In this layout the action bar is cast to FrameLayout. The edit bindings cast theirs to
      // RelativeLayout, so each layout must match its own cast.
      FrameLayout actionBar = (FrameLayout) ThemeAttributes.findChildViewById(id, rootView);
      if (actionBar == null) {
        break missingId;
      }

      id = 2131427866;
      PreferenceCategory category =
          (PreferenceCategory) ThemeAttributes.findChildViewById(id, rootView);
      if (category == null) {
        break missingId;
      }

      id = 2131427867;
      NativeAdPreferenceItem adContainer =
          (NativeAdPreferenceItem) ThemeAttributes.findChildViewById(id, rootView);
      if (adContainer == null) {
        break missingId;
      }

      id = 2131427967;
      CheckedPreferenceItem enableAlerts =
          (CheckedPreferenceItem) ThemeAttributes.findChildViewById(id, rootView);
      if (enableAlerts == null) {
        break missingId;
      }

      id = 2131428019;
      MaterialButton saveButton = (MaterialButton) ThemeAttributes.findChildViewById(id, rootView);
      if (saveButton == null) {
        break missingId;
      }

      id = 2131428027;
      // The ScrollView has no field, yet bind throws without it.
      ScrollView scrollView = (ScrollView) ThemeAttributes.findChildViewById(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131428232;
      CheckedPreferenceItem enableFrame =
          (CheckedPreferenceItem) ThemeAttributes.findChildViewById(id, rootView);
      if (enableFrame == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all seven children are found.
      return new FragmentStopwatchPreferencesBinding((RelativeLayout) rootView, category,
          adContainer, enableAlerts, saveButton, enableFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
