/*
 * Checks a timer-preferences layout for its required child views and wraps the found views in a
 * binding object. The static bind method asks d_2.c for each child ID in a fixed order and stops
 * at the first null result. If every result is non-null, it builds the binding from the root view
 * and the found children. Otherwise it throws an exception that names the first missing ID.
 * Callers read the child views through the public final fields and get the root view back through
 * a().
 */
package com.zenrolio.timerplus.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrolio.timerplus.R;
import com.zenrolio.timerplus.commons.ui.widgets.TopFadingEdgeScrollViewAbTest;
import com.zenrolio.timerplus.commons.ui.widgets.preference.CheckedPreferenceItem;
import com.zenrolio.timerplus.commons.ui.widgets.preference.ColorPreferenceItem;
import com.zenrolio.timerplus.commons.ui.widgets.preference.PreferenceCategory;
import com.zenrolio.timerplus.ui.timer.edit.widget.TimerNameEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import n1.d_2;

import v1.a_2;

/**
 * An instance built by bind has every field non-null, because bind throws before it reaches the
 * constructor if any required lookup comes back null.
 */
public final class FragmentTimerPreferencesAbtestBinding implements a_2 {

    /**
     * This is the same view object that was passed to bind, held as a RelativeLayout, and a()
     * returns it unchanged.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final CheckedPreferenceItem alarm;

    @NonNull
    public final ColorPreferenceItem colorLabel;

    @NonNull
    public final CheckedPreferenceItem cooldown;

    @NonNull
    public final TimerNameEditText nameEditText;

    @NonNull
    public final CheckedPreferenceItem progressAlerts;

    @NonNull
    public final CheckedPreferenceItem rest;

    @NonNull
    public final CheckedPreferenceItem rounds;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final CheckedPreferenceItem time;

    @NonNull
    public final PreferenceCategory timeBlock;

    @NonNull
    public final PreferenceCategory timePrepareBlock;

    @NonNull
    public final TextView totalLength;

    @NonNull
    public final CheckedPreferenceItem warmUp;

    public FragmentTimerPreferencesAbtestBinding(@NonNull RelativeLayout rootView, @NonNull CheckedPreferenceItem alarm, @NonNull ColorPreferenceItem colorLabel, @NonNull FrameLayout controlsSpace, @NonNull CheckedPreferenceItem cooldown, @NonNull TimerNameEditText nameEditText, @NonNull CheckedPreferenceItem progressAlerts, @NonNull CheckedPreferenceItem rest, @NonNull CheckedPreferenceItem rounds, @NonNull MaterialButton saveButton, @NonNull TopFadingEdgeScrollViewAbTest scroll, @NonNull TabLayout tabs, @NonNull CheckedPreferenceItem time, @NonNull PreferenceCategory timeBlock, @NonNull PreferenceCategory timeCustomizeBlock, @NonNull PreferenceCategory timePrepareBlock, @NonNull TextView totalLength, @NonNull CheckedPreferenceItem warmUp) {
        this.rootView = rootView;
        this.alarm = alarm;
        this.colorLabel = colorLabel;
        this.cooldown = cooldown;
        this.nameEditText = nameEditText;
        this.progressAlerts = progressAlerts;
        this.rest = rest;
        this.rounds = rounds;
        this.saveButton = saveButton;
        this.tabs = tabs;
        this.time = time;
        this.timeBlock = timeBlock;
        this.timePrepareBlock = timePrepareBlock;
        this.totalLength = totalLength;
        this.warmUp = warmUp;
    }

    /**
     * Every required lookup is nested inside the null check of the one before it, so the order of
     * the blocks is the order of the checks. Lookups after the first null are never made.
     */
    @NonNull
    public static FragmentTimerPreferencesAbtestBinding bind(@NonNull View view) {
        // missingId always holds the ID being checked at that moment. When a check fails, control
        // falls straight to the throw with this value still set. For example, if alarm and
        // color_label are found but controls_space gives null, missingId is still
        // R.id.controls_space when the throw runs, and the message names that ID.
        int missingId = R.id.alarm;
        // Each non-null result is cast to the type the layout is expected to have there. A view of
        // a different class at that ID throws ClassCastException here, not the missing-view
        // exception.
        CheckedPreferenceItem alarm = (CheckedPreferenceItem) d_2.c(view, R.id.alarm);
        if (alarm != null) {
            missingId = R.id.color_label;
            ColorPreferenceItem colorLabel = (ColorPreferenceItem) d_2.c(view, R.id.color_label);
            if (colorLabel != null) {
                missingId = R.id.controls_space;
                FrameLayout controlsSpace = (FrameLayout) d_2.c(view, R.id.controls_space);
                if (controlsSpace != null) {
                    missingId = R.id.cooldown;
                    CheckedPreferenceItem cooldown = (CheckedPreferenceItem) d_2.c(view, R.id.cooldown);
                    if (cooldown != null) {
                        missingId = R.id.name_edit_text;
                        TimerNameEditText nameEditText = (TimerNameEditText) d_2.c(view, R.id.name_edit_text);
                        if (nameEditText != null) {
                            missingId = R.id.progress_alerts;
                            CheckedPreferenceItem progressAlerts = (CheckedPreferenceItem) d_2.c(view, R.id.progress_alerts);
                            if (progressAlerts != null) {
                                missingId = R.id.rest;
                                CheckedPreferenceItem rest = (CheckedPreferenceItem) d_2.c(view, R.id.rest);
                                if (rest != null) {
                                    missingId = R.id.rounds;
                                    CheckedPreferenceItem rounds = (CheckedPreferenceItem) d_2.c(view, R.id.rounds);
                                    if (rounds != null) {
                                        missingId = R.id.save_button;
                                        MaterialButton saveButton = (MaterialButton) d_2.c(view, R.id.save_button);
                                        if (saveButton != null) {
                                            missingId = R.id.scroll;
                                            TopFadingEdgeScrollViewAbTest scroll = (TopFadingEdgeScrollViewAbTest) d_2.c(view, R.id.scroll);
                                            if (scroll != null) {
                                                missingId = R.id.tabs;
                                                TabLayout tabs = (TabLayout) d_2.c(view, R.id.tabs);
                                                if (tabs != null) {
                                                    missingId = R.id.time;
                                                    CheckedPreferenceItem time = (CheckedPreferenceItem) d_2.c(view, R.id.time);
                                                    if (time != null) {
                                                        missingId = R.id.time_block;
                                                        PreferenceCategory timeBlock = (PreferenceCategory) d_2.c(view, R.id.time_block);
                                                        if (timeBlock != null) {
                                                            missingId = R.id.time_customize_block;
                                                            PreferenceCategory timeCustomizeBlock = (PreferenceCategory) d_2.c(view, R.id.time_customize_block);
                                                            if (timeCustomizeBlock != null) {
                                                                missingId = R.id.time_prepare_block;
                                                                PreferenceCategory timePrepareBlock = (PreferenceCategory) d_2.c(view, R.id.time_prepare_block);
                                                                if (timePrepareBlock != null) {
                                                                    missingId = R.id.total_length;
                                                                    TextView totalLength = (TextView) d_2.c(view, R.id.total_length);
                                                                    if (totalLength != null) {
                                                                        missingId = R.id.warm_up;
                                                                        CheckedPreferenceItem warmUp = (CheckedPreferenceItem) d_2.c(view, R.id.warm_up);
                                                                        if (warmUp != null) {
                                                                            // The view passed in must be a RelativeLayout, or
                                                                            // this cast throws ClassCastException. Arguments are
                                                                            // matched to constructor parameters by position
                                                                            // only. Several of them share the type
                                                                            // CheckedPreferenceItem, so swapping two of them
                                                                            // would still compile and would silently bind the
                                                                            // wrong views to those fields.
                                                                            return new FragmentTimerPreferencesAbtestBinding((RelativeLayout) view, alarm, colorLabel, controlsSpace, cooldown, nameEditText, progressAlerts, rest, rounds, saveButton, scroll, tabs, time, timeBlock, timeCustomizeBlock, timePrepareBlock, totalLength, warmUp);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line runs only when some check failed. getResourceName turns the integer ID into
        // its full package:type/entry name, so a missing warm_up view gives a message ending in
        // id/warm_up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * The root view is returned from the field, with no lookup and no cast.
     */
    @Override // v1.a_2
    @NonNull
    public View a() {
        return this.rootView;
    }
}
