/*
 * Checks a timer layout with hour, minute and second pickers. bind requires each of its fifteen
 * child IDs to give a non-null result from d_2.c, in a fixed order, and builds the binding only
 * when all of them do. The first null result stops the chain and throws an exception naming that
 * ID. The finished binding keeps the root view, which a() returns.
 */
package com.zenrolio.timerplus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrolio.timerplus.R;
import com.zenrolio.timerplus.commons.ui.widgets.NumberPickerView;
import com.zenrolio.timerplus.commons.ui.widgets.percent.PercentPaddingImageButton;

import n1.d_2;

import v1.a_2;

/**
 * The binding exposes only its root view. Once bind has returned, the listed children are known to
 * have been present.
 */
public final class ViewTimerModernAbtestBinding implements a_2 {

    /**
     * Holds the view passed to bind, uncast, and a() returns it.
     */
    @NonNull
    public final View rootView;

    /**
     * Only the root view is assigned to a field. The other arguments take part in building the
     * object but are not kept by it.
     */
    public ViewTimerModernAbtestBinding(@NonNull View rootView, @NonNull View background, @NonNull View foreground, @NonNull ImageView hourMinuteDelimiter, @NonNull NumberPickerView hourPicker, @NonNull TextView hrs, @NonNull TextView min, @NonNull NumberPickerView minutePicker, @NonNull ImageView minuteSecondDelimiter, @NonNull TextView sec, @NonNull NumberPickerView secondPicker, @NonNull View separator1, @NonNull View separator2, @NonNull View separator3, @NonNull View separator4, @NonNull PercentPaddingImageButton startTimerButton) {
        this.rootView = rootView;
    }

    @NonNull
    public static ViewTimerModernAbtestBinding bind(@NonNull View view) {
        // missingId tracks the ID checked at each step. For example, if every lookup up to
        // separator2 succeeds and separator3 gives null, missingId is R.id.separator3 when control
        // reaches the throw.
        int missingId = R.id.background;
        // Like the separators further down, this result is kept as a plain View with no cast. Any
        // view class at this ID is accepted, and only null fails.
        View background = d_2.c(view, R.id.background);
        if (background != null) {
            missingId = R.id.foreground;
            View foreground = d_2.c(view, R.id.foreground);
            if (foreground != null) {
                missingId = R.id.hour_minute_delimiter;
                ImageView hourMinuteDelimiter = (ImageView) d_2.c(view, R.id.hour_minute_delimiter);
                if (hourMinuteDelimiter != null) {
                    missingId = R.id.hour_picker;
                    // The three pickers are cast to NumberPickerView. A view of another class at
                    // one of these IDs throws ClassCastException before any null check.
                    NumberPickerView hourPicker = (NumberPickerView) d_2.c(view, R.id.hour_picker);
                    if (hourPicker != null) {
                        missingId = R.id.hrs;
                        TextView hrs = (TextView) d_2.c(view, R.id.hrs);
                        if (hrs != null) {
                            missingId = R.id.min;
                            TextView min = (TextView) d_2.c(view, R.id.min);
                            if (min != null) {
                                missingId = R.id.minute_picker;
                                NumberPickerView minutePicker = (NumberPickerView) d_2.c(view, R.id.minute_picker);
                                if (minutePicker != null) {
                                    missingId = R.id.minute_second_delimiter;
                                    ImageView minuteSecondDelimiter = (ImageView) d_2.c(view, R.id.minute_second_delimiter);
                                    if (minuteSecondDelimiter != null) {
                                        missingId = R.id.sec;
                                        TextView sec = (TextView) d_2.c(view, R.id.sec);
                                        if (sec != null) {
                                            missingId = R.id.second_picker;
                                            NumberPickerView secondPicker = (NumberPickerView) d_2.c(view, R.id.second_picker);
                                            if (secondPicker != null) {
                                                missingId = R.id.separator1;
                                                View separator1 = d_2.c(view, R.id.separator1);
                                                if (separator1 != null) {
                                                    missingId = R.id.separator2;
                                                    View separator2 = d_2.c(view, R.id.separator2);
                                                    if (separator2 != null) {
                                                        missingId = R.id.separator3;
                                                        View separator3 = d_2.c(view, R.id.separator3);
                                                        if (separator3 != null) {
                                                            missingId = R.id.separator4;
                                                            View separator4 = d_2.c(view, R.id.separator4);
                                                            if (separator4 != null) {
                                                                missingId = R.id.start_timer_button;
                                                                PercentPaddingImageButton startTimerButton = (PercentPaddingImageButton) d_2.c(view, R.id.start_timer_button);
                                                                if (startTimerButton != null) {
                                                                    // The argument order must match the constructor's
                                                                    // parameters by position. Many arguments are plain
                                                                    // View or TextView, so a swap among them would still
                                                                    // compile.
                                                                    return new ViewTimerModernAbtestBinding(view, background, foreground, hourMinuteDelimiter, hourPicker, hrs, min, minutePicker, minuteSecondDelimiter, sec, secondPicker, separator1, separator2, separator3, separator4, startTimerButton);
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
        // This line runs only after a failed check. The message carries the full resource name of
        // the first missing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Returns the stored root view.
     */
    @Override // v1.a_2
    @NonNull
    public View a() {
        return this.rootView;
    }
}
