/*
 * Binds the timer edit form: bind requires twenty views by id and passes sixteen of them, with the
 * root, into the constructor. It then wraps saveButton in a ScreenToolbar holder, and
 * contentContainer, scrollView and timeLayout serve only as presence checks. The first absent id
 * stops bind with a NullPointerException that names its resource. The toolbar is attached after
 * construction, on the finished object, so bind must build the binding before assigning
 * screenToolbar.
 */
package com.zenrolio.timerplus.databinding;

import com.zenrolio.timerplus.R;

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

public final class FragmentTimerPreferencesBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the view with id actionButton; it is a different view from screenToolbar.actionButton,
   * which holds the saveButton view.
   */
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final CheckedPreferenceItem time;

  /**
   * A ColorPreferenceItem here, while FragmentTimerFullBinding binds the same colorLabel id to a
   * ColorLabel.
   */
  @NonNull
  public final ColorPreferenceItem colorLabel;

  @NonNull
  public final CheckedPreferenceItem rest;

  @NonNull
  public final CheckedPreferenceItem warmUp;

  /** The form's toolbar; its action button saves the timer. */
  @NonNull
  public ScreenToolbar screenToolbar;

  /** The toolbar's views. */
  public static final class ScreenToolbar {
    /**
     * Holds the view found under saveButton in bind, not the one with id actionButton.
     */
    @NonNull
    public final MaterialButton actionButton;

    /**
     * Package-private, so only code in this package, such as bind, can create the holder; it
     * stores the button as given.
     */
    ScreenToolbar(@NonNull MaterialButton actionButton) {
      this.actionButton = actionButton;
    }
  }

  @NonNull
  public final PreferenceCategory nativeAdBlock;

  @NonNull
  public final TimerNameEditText nameEditText;

  @NonNull
  public final SettingsNoticeView runningTimerNotice;

  @NonNull
  public final CheckedPreferenceItem cooldown;

  @NonNull
  public final NativeAdPreferenceItem nativeAdContainer;

  @NonNull
  public final CheckedPreferenceItem rounds;

  @NonNull
  public final CheckedPreferenceItem progressAlerts;

  @NonNull
  public final TextView totalLength;

  @NonNull
  public final CheckedPreferenceItem alarm;

  @NonNull
  public final PreferenceCategory timeBlock;

  @NonNull
  public final PreferenceCategory timePrepareBlock;

  /**
   * Parameters follow the lookup order in bind, not the field order.
   */
  public FragmentTimerPreferencesBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull CheckedPreferenceItem alarm,
      @NonNull ColorPreferenceItem colorLabel, @NonNull CheckedPreferenceItem cooldown,
      @NonNull TimerNameEditText nameEditText, @NonNull PreferenceCategory nativeAdBlock,
      @NonNull NativeAdPreferenceItem nativeAdContainer, @NonNull CheckedPreferenceItem progressAlerts,
      @NonNull CheckedPreferenceItem rest,
      @NonNull CheckedPreferenceItem rounds, @NonNull SettingsNoticeView runningTimerNotice,
      @NonNull CheckedPreferenceItem time, @NonNull PreferenceCategory timeBlock,
      @NonNull PreferenceCategory timePrepareBlock, @NonNull TextView totalLength,
      @NonNull CheckedPreferenceItem warmUp) {
    // The assignments run in field order while the parameters come in lookup order, so each must
    // be matched by name. Seven parameters are CheckedPreferenceItem and three are
    // PreferenceCategory, so a mismatched pair still compiles.
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.time = time;
    this.colorLabel = colorLabel;
    this.rest = rest;
    this.warmUp = warmUp;
    this.nativeAdBlock = nativeAdBlock;
    this.nameEditText = nameEditText;
    this.runningTimerNotice = runningTimerNotice;
    this.cooldown = cooldown;
    this.nativeAdContainer = nativeAdContainer;
    this.rounds = rounds;
    this.progressAlerts = progressAlerts;
    this.totalLength = totalLength;
    this.alarm = alarm;
    this.timeBlock = timeBlock;
    this.timePrepareBlock = timePrepareBlock;
  }

  /**
   * Every lookup here is required, and id is set before each one so that the throw reports the
   * first absent view. For example, with rest missing, the checks through progressAlerts pass, id
   * becomes R.id.rest, and the message names rest's resource; rounds and the later views are never
   * looked up.
   */
  @NonNull
  public static FragmentTimerPreferencesBinding bind(@NonNull View rootView) {
    // id of the view being checked, reported if it is missing
    int id;
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = (MaterialButton) rootView.findViewById(R.id.actionButton);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.alarm;
      CheckedPreferenceItem alarm = (CheckedPreferenceItem) rootView.findViewById(R.id.alarm);
      if (alarm == null) {
        break missingId;
      }

      id = R.id.colorLabel;
      ColorPreferenceItem colorLabel = (ColorPreferenceItem) rootView.findViewById(R.id.colorLabel);
      if (colorLabel == null) {
        break missingId;
      }

      // Must exist for bind to succeed, though no field keeps it.
      id = R.id.contentContainer;
      FrameLayout colorItemContainer = (FrameLayout) rootView.findViewById(R.id.contentContainer);
      if (colorItemContainer == null) {
        break missingId;
      }

      id = R.id.cooldown;
      CheckedPreferenceItem cooldown = (CheckedPreferenceItem) rootView.findViewById(R.id.cooldown);
      if (cooldown == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      TimerNameEditText nameEditText = (TimerNameEditText) rootView.findViewById(R.id.nameEditText);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nativeAdBlock;
      PreferenceCategory nativeAdBlock = (PreferenceCategory) rootView.findViewById(R.id.nativeAdBlock);
      if (nativeAdBlock == null) {
        break missingId;
      }

      id = R.id.nativeAdContainer;
      // FragmentTimerListBinding uses this same id for a NativeAdContainer. Here the view is a
      // NativeAdPreferenceItem, and it is stored as nativeAdContainer.
      NativeAdPreferenceItem nativeAdContainer = (NativeAdPreferenceItem) rootView.findViewById(R.id.nativeAdContainer);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.progressAlerts;
      CheckedPreferenceItem progressAlerts = (CheckedPreferenceItem) rootView.findViewById(R.id.progressAlerts);
      if (progressAlerts == null) {
        break missingId;
      }

      id = R.id.rest;
      CheckedPreferenceItem rest = (CheckedPreferenceItem) rootView.findViewById(R.id.rest);
      if (rest == null) {
        break missingId;
      }

      id = R.id.rounds;
      CheckedPreferenceItem rounds = (CheckedPreferenceItem) rootView.findViewById(R.id.rounds);
      if (rounds == null) {
        break missingId;
      }

      id = R.id.runningTimerNotice;
      SettingsNoticeView runningTimerNotice = (SettingsNoticeView) rootView.findViewById(R.id.runningTimerNotice);
      if (runningTimerNotice == null) {
        break missingId;
      }

      // Required presence check only; the ScrollView is not stored.
      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.time;
      CheckedPreferenceItem time = (CheckedPreferenceItem) rootView.findViewById(R.id.time);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeBlock;
      PreferenceCategory timeBlock = (PreferenceCategory) rootView.findViewById(R.id.timeBlock);
      if (timeBlock == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      // Required but not kept. Only timeBlock and timePrepareBlock are stored, as timeBlock and
      // timePrepareBlock.
      PreferenceCategory timeLayout = (PreferenceCategory) rootView.findViewById(R.id.timeLayout);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.timePrepareBlock;
      PreferenceCategory timePrepareBlock = (PreferenceCategory) rootView.findViewById(R.id.timePrepareBlock);
      if (timePrepareBlock == null) {
        break missingId;
      }

      id = R.id.totalLength;
      TextView totalLength = (TextView) rootView.findViewById(R.id.totalLength);
      if (totalLength == null) {
        break missingId;
      }

      id = R.id.warmUp;
      CheckedPreferenceItem warmUp = (CheckedPreferenceItem) rootView.findViewById(R.id.warmUp);
      if (warmUp == null) {
        break missingId;
      }

      // saveButton is checked last, so all the other form views are verified before the toolbar
      // button.
      id = R.id.saveButton;
      MaterialButton saveButton = (MaterialButton) rootView.findViewById(R.id.saveButton);
      if (saveButton == null) {
        break missingId;
      }

      // rootView is cast only after all twenty checks pass; a root that is not a RelativeLayout
      // then fails with ClassCastException.
      FragmentTimerPreferencesBinding binding = new FragmentTimerPreferencesBinding((RelativeLayout) rootView, actionButton, alarm,
          colorLabel, cooldown, nameEditText, nativeAdBlock, nativeAdContainer, progressAlerts,
          rest, rounds, runningTimerNotice, time, timeBlock, timePrepareBlock,
          totalLength, warmUp);
      // screenToolbar is neither final nor a constructor parameter, so it is set here on the built
      // object; an instance made through the public constructor alone has it null until it is
      // assigned.
      binding.screenToolbar = new ScreenToolbar(saveButton);
      return binding;
    }
    // Names the first missing view; an id the resources don't know throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the RelativeLayout root that bind was given.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
