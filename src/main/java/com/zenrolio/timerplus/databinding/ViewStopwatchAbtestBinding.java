/*
 * Checks a stopwatch layout for its views and wraps them in a binding. Some views are required and
 * others are optional. bind asks d_2.c for each ID in a fixed order, and the first null result for
 * a required ID ends the chain with an exception that names that ID. Optional IDs are looked up
 * without a null check, and whatever comes back is passed on, null included. The result exposes
 * the found views as public final fields and returns the root view through a().
 */
package com.zenrolio.timerplus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.zenrolio.foundation.android.widget.textview.AutoSizeTextView;
import com.zenrolio.timerplus.R;
import com.zenrolio.timerplus.commons.ui.widgets.percent.PercentPaddingImageButton;
import com.google.android.material.button.MaterialButton;

import n1.d_2;

import v1.a_2;

public final class ViewStopwatchAbtestBinding implements a_2 {

    @NonNull
    public final View rootView;

    /**
     * Comes from an unchecked lookup and may be null.
     */
    public final Group controlButtons;

    @NonNull
    public final AutoSizeTextView hours;

    @NonNull
    public final Group hoursView;

    @NonNull
    public final PercentPaddingImageButton lapButton;

    @NonNull
    public final AutoSizeTextView millis;

    @NonNull
    public final AutoSizeTextView minutes;

    /**
     * Comes from an unchecked lookup, so it is null when the layout has no play_button.
     */
    public final MaterialButton playButton;

    @NonNull
    public final PercentPaddingImageButton resetButton;

    @NonNull
    public final AutoSizeTextView seconds;

    /**
     * Comes from an unchecked lookup and may be null.
     */
    public final PercentPaddingImageButton settingsButton;

    /**
     * Comes from an unchecked lookup and may be null.
     */
    public final Group settingsButtons;

    @NonNull
    public final PercentPaddingImageButton startButton;

    public ViewStopwatchAbtestBinding(@NonNull View rootView, @NonNull View background, Space buttonsSpace, Group controlButtons, @NonNull AutoSizeTextView hours, @NonNull ImageView hoursMinDelimiter, @NonNull Group hoursView, @NonNull PercentPaddingImageButton lapButton, @NonNull AutoSizeTextView millis, @NonNull ImageView minSecDelimiter, @NonNull AutoSizeTextView minutes, @NonNull ImageView msSecDelimiter, MaterialButton playButton, @NonNull PercentPaddingImageButton resetButton, @NonNull AutoSizeTextView seconds, PercentPaddingImageButton settingsButton, Group settingsButtons, @NonNull PercentPaddingImageButton startButton) {
        this.rootView = rootView;
        this.controlButtons = controlButtons;
        this.hours = hours;
        this.hoursView = hoursView;
        this.lapButton = lapButton;
        this.millis = millis;
        this.minutes = minutes;
        this.playButton = playButton;
        this.resetButton = resetButton;
        this.seconds = seconds;
        this.settingsButton = settingsButton;
        this.settingsButtons = settingsButtons;
        this.startButton = startButton;
    }

    @NonNull
    public static ViewStopwatchAbtestBinding bind(@NonNull View view) {
        // Starts as the first required ID and is moved forward just before each required lookup,
        // so the throw at the end names the first required ID that came back null.
        int missingId = R.id.background;
        // The result here is kept as a plain View with no cast, so any view type at this ID passes
        // and only a null result fails.
        View background = d_2.c(view, R.id.background);
        if (background != null) {
            // These views are optional and may be absent from some layout variants
            Space buttonsSpace = (Space) d_2.c(view, R.id.buttons_space);
            Group controlButtons = (Group) d_2.c(view, R.id.control_buttons);
            missingId = R.id.hours;
            AutoSizeTextView hours = (AutoSizeTextView) d_2.c(view, R.id.hours);
            if (hours != null) {
                missingId = R.id.hours_min_delimiter;
                ImageView hoursMinDelimiter = (ImageView) d_2.c(view, R.id.hours_min_delimiter);
                if (hoursMinDelimiter != null) {
                    missingId = R.id.hours_view;
                    Group hoursView = (Group) d_2.c(view, R.id.hours_view);
                    if (hoursView != null) {
                        missingId = R.id.lap_button;
                        PercentPaddingImageButton lapButton = (PercentPaddingImageButton) d_2.c(view, R.id.lap_button);
                        if (lapButton != null) {
                            missingId = R.id.millis;
                            AutoSizeTextView millis = (AutoSizeTextView) d_2.c(view, R.id.millis);
                            if (millis != null) {
                                missingId = R.id.min_sec_delimiter;
                                ImageView minSecDelimiter = (ImageView) d_2.c(view, R.id.min_sec_delimiter);
                                if (minSecDelimiter != null) {
                                    missingId = R.id.minutes;
                                    AutoSizeTextView minutes = (AutoSizeTextView) d_2.c(view, R.id.minutes);
                                    if (minutes != null) {
                                        missingId = R.id.ms_sec_delimiter;
                                        ImageView msSecDelimiter = (ImageView) d_2.c(view, R.id.ms_sec_delimiter);
                                        if (msSecDelimiter != null) {
                                            // Like the optional lookups above, this one leaves
                                            // missingId at R.id.ms_sec_delimiter and has no null
                                            // check. A missing play_button therefore never
                                            // triggers the exception and never appears in its
                                            // message.
                                            MaterialButton playButton = (MaterialButton) d_2.c(view, R.id.play_button);
                                            missingId = R.id.reset_button;
                                            PercentPaddingImageButton resetButton = (PercentPaddingImageButton) d_2.c(view, R.id.reset_button);
                                            if (resetButton != null) {
                                                missingId = R.id.seconds;
                                                AutoSizeTextView seconds = (AutoSizeTextView) d_2.c(view, R.id.seconds);
                                                if (seconds != null) {
                                                    // These two optional lookups sit between the seconds
                                                    // and start_button checks and do not change
                                                    // missingId. If start_button is then missing,
                                                    // missingId is set to R.id.start_button before that
                                                    // check, so the message names start_button.
                                                    PercentPaddingImageButton settingsButton = (PercentPaddingImageButton) d_2.c(view, R.id.settings_button);
                                                    Group settingsButtons = (Group) d_2.c(view, R.id.settings_buttons);
                                                    missingId = R.id.start_button;
                                                    PercentPaddingImageButton startButton = (PercentPaddingImageButton) d_2.c(view, R.id.start_button);
                                                    if (startButton != null) {
                                                        // The root view is passed on as a plain View with no
                                                        // cast, so the layout root may be of any view class.
                                                        return new ViewStopwatchAbtestBinding(view, background, buttonsSpace, controlButtons, hours, hoursMinDelimiter, hoursView, lapButton, millis, minSecDelimiter, minutes, msSecDelimiter, playButton, resetButton, seconds, settingsButton, settingsButtons, startButton);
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
        // This line runs only when a required check failed. The message gives the full resource
        // name of missingId, for example one ending in id/start_button when every other required
        // view was found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Returns the root view that was passed to bind.
     */
    @Override // v1.a_2
    @NonNull
    public View a() {
        return this.rootView;
    }
}
