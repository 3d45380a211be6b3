package com.zenrolio.timerplus.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenrolio.timerplus.commons.ui.widgets.SettingsNoticeView;
import com.zenrolio.timerplus.commons.ui.widgets.preference.CheckedPreferenceItem;
import com.zenrolio.timerplus.commons.ui.widgets.preference.ColorPreferenceItem;
import com.zenrolio.timerplus.commons.ui.widgets.preference.PreferenceCategory;
import com.zenrolio.timerplus.ui.timer.edit.widget.TimerNameEditText;
import com.zenrolio.timerplus.ui.views.NativeAdPreferenceItem;
import com.google.android.material.button.MaterialButton;

import viewutils.ViewLookup;

/**
 * Binding for the timer preferences layout, with a RelativeLayout root. The constructor's
 * parameter order differs from the field order, so fields are matched by name, not by position.
 */
public final class FragmentTimerPreferencesBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final CheckedPreferenceItem checkedItem;

  @NonNull
  public final ColorPreferenceItem colorItem;

  @NonNull
  public final CheckedPreferenceItem keepScreenOnItem;

  @NonNull
  public final CheckedPreferenceItem lastItem;

  @NonNull
  public final PreferenceCategory category;

  @NonNull
  public final TimerNameEditText nameEditText;

  @NonNull
  public final SettingsNoticeView noticeView;

  @NonNull
  public final CheckedPreferenceItem notificationItem;

  @NonNull
  public final NativeAdPreferenceItem nativeAdItem;

  @NonNull
  public final CheckedPreferenceItem showSecondsItem;

  @NonNull
  public final CheckedPreferenceItem silentItem;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final CheckedPreferenceItem vibrationItem;

  @NonNull
  public final PreferenceCategory category1;

  @NonNull
  public final PreferenceCategory category2;

  /**
   * Parameters follow the lookup order in bind, not the field order. category receives
   * nameCategory, category1 receives soundCategory and category2 receives soundsCategory.
   */
  public FragmentTimerPreferencesBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton button, @NonNull CheckedPreferenceItem vibrationItem,
      @NonNull ColorPreferenceItem colorItem, @NonNull CheckedPreferenceItem notificationItem,
      @NonNull TimerNameEditText nameEditText, @NonNull PreferenceCategory category,
      @NonNull NativeAdPreferenceItem nativeAdItem, @NonNull CheckedPreferenceItem silentItem,
      @NonNull CheckedPreferenceItem keepScreenOnItem,
      @NonNull CheckedPreferenceItem showSecondsItem, @NonNull SettingsNoticeView noticeView,
      @NonNull CheckedPreferenceItem checkedItem, @NonNull PreferenceCategory category1,
      @NonNull PreferenceCategory category2, @NonNull TextView summaryText,
      @NonNull CheckedPreferenceItem lastItem) {
    this.rootView = rootView;
    this.button = button;
    this.checkedItem = checkedItem;
    this.colorItem = colorItem;
    this.keepScreenOnItem = keepScreenOnItem;
    this.lastItem = lastItem;
    this.category = category;
    this.nameEditText = nameEditText;
    this.noticeView = noticeView;
    this.notificationItem = notificationItem;
    this.nativeAdItem = nativeAdItem;
    this.showSecondsItem = showSecondsItem;
    this.silentItem = silentItem;
    this.summaryText = summaryText;
    this.vibrationItem = vibrationItem;
    this.category1 = category1;
    this.category2 = category2;
  }

  /**
   * Every lookup here is required; any missing view fails binding, and a view of an unexpected
   * type fails its cast.
   */
  @NonNull
  public static FragmentTimerPreferencesBinding bind(@NonNull View rootView) {
    // id of the view being checked, reported if it is missing
    int id;
    missingId: {
      id = 2131427388;
      MaterialButton button = (MaterialButton) ViewLookup.findView(2131427388, rootView);
      if (button == null) {
        break missingId;
      }

      id = 2131427421;
      CheckedPreferenceItem vibrationItem = (CheckedPreferenceItem) ViewLookup.findView(2131427421, rootView);
      if (vibrationItem == null) {
        break missingId;
      }

      id = 2131427517;
      // FragmentTimerFullBinding uses this same id for a ColorLabel. Each binding casts to the
      // type used in its own layout, so a binding is only valid against the layout it belongs to.
      ColorPreferenceItem colorItem = (ColorPreferenceItem) ViewLookup.findView(2131427517, rootView);
      if (colorItem == null) {
        break missingId;
      }

      id = 2131427530;
      // Checked only for presence; the container is not kept.
      FrameLayout colorItemContainer = (FrameLayout) ViewLookup.findView(2131427530, rootView);
      if (colorItemContainer == null) {
        break missingId;
      }

      id = 2131427531;
      CheckedPreferenceItem notificationItem = (CheckedPreferenceItem) ViewLookup.findView(2131427531, rootView);
      if (notificationItem == null) {
        break missingId;
      }

      id = 2131427865;
      TimerNameEditText nameEditText = (TimerNameEditText) ViewLookup.findView(2131427865, rootView);
      if (nameEditText == null) {
        break missingId;
      }

      id = 2131427866;
      PreferenceCategory nameCategory = (PreferenceCategory) ViewLookup.findView(2131427866, rootView);
      if (nameCategory == null) {
        break missingId;
      }

      id = 2131427867;
      // FragmentTimerListBinding uses this same id for a NativeAdContainer. Here the view is a
      // NativeAdPreferenceItem, and it is stored as nativeAdItem.
      NativeAdPreferenceItem nativeAdContainer = (NativeAdPreferenceItem) ViewLookup.findView(2131427867, rootView);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = 2131427967;
      CheckedPreferenceItem silentItem = (CheckedPreferenceItem) ViewLookup.findView(2131427967, rootView);
      if (silentItem == null) {
        break missingId;
      }

      id = 2131427993;
      CheckedPreferenceItem keepScreenOnItem = (CheckedPreferenceItem) ViewLookup.findView(2131427993, rootView);
      if (keepScreenOnItem == null) {
        break missingId;
      }

      id = 2131428014;
      CheckedPreferenceItem showSecondsItem = (CheckedPreferenceItem) ViewLookup.findView(2131428014, rootView);
      if (showSecondsItem == null) {
        break missingId;
      }

      id = 2131428018;
      SettingsNoticeView noticeView = (SettingsNoticeView) ViewLookup.findView(2131428018, rootView);
      if (noticeView == null) {
        break missingId;
      }

      id = 2131428027;
      // Required but not kept.
      ScrollView scrollView = (ScrollView) ViewLookup.findView(2131428027, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131428170;
      CheckedPreferenceItem checkedItem = (CheckedPreferenceItem) ViewLookup.findView(2131428170, rootView);
      if (checkedItem == null) {
        break missingId;
      }

      id = 2131428171;
      PreferenceCategory soundCategory = (PreferenceCategory) ViewLookup.findView(2131428171, rootView);
      if (soundCategory == null) {
        break missingId;
      }

      id = 2131428172;
      // Required but not kept. Only soundCategory and soundsCategory are stored, as category1 and
      // category2.
      PreferenceCategory otherCategory = (PreferenceCategory) ViewLookup.findView(2131428172, rootView);
      if (otherCategory == null) {
        break missingId;
      }

      id = 2131428173;
      PreferenceCategory soundsCategory = (PreferenceCategory) ViewLookup.findView(2131428173, rootView);
      if (soundsCategory == null) {
        break missingId;
      }

      id = 2131428194;
      TextView summaryText = (TextView) ViewLookup.findView(2131428194, rootView);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131428232;
      CheckedPreferenceItem lastItem = (CheckedPreferenceItem) ViewLookup.findView(2131428232, rootView);
      if (lastItem == null) {
        break missingId;
      }

      // Seven of these arguments are CheckedPreferenceItem, so passing them in the wrong order
      // compiles and silently wires the wrong rows. Keep this list aligned with the constructor.
      return new FragmentTimerPreferencesBinding((RelativeLayout) rootView, button, vibrationItem,
          colorItem, notificationItem, nameEditText, nameCategory, nativeAdContainer, silentItem,
          keepScreenOnItem, showSecondsItem, noticeView, checkedItem, soundCategory, soundsCategory,
          summaryText, lastItem);
    }
    // Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
