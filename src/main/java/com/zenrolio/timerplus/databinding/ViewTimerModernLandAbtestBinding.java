/*
 * Wraps a landscape timer layout in a binding object without making any lookup mandatory. bind
 * asks d_2.c for each child ID and passes the results straight to the constructor. The binding
 * keeps the root view, which a() returns.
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

public final class ViewTimerModernLandAbtestBinding implements a_2 {

    @NonNull
    public final View rootView;

    public ViewTimerModernLandAbtestBinding(@NonNull View rootView, View background, View foreground, ImageView hourMinuteDelimiter, NumberPickerView hourPicker, TextView hrs, TextView min, NumberPickerView minutePicker, ImageView minuteSecondDelimiter, TextView sec, NumberPickerView secondPicker, PercentPaddingImageButton startTimerButton) {
        this.rootView = rootView;
    }

    // All child views are optional in this layout variant
    @NonNull
    public static ViewTimerModernLandAbtestBinding bind(@NonNull View view) {
        // Casting null in Java always succeeds, so a missing child becomes a null argument and not
        // an exception. This method never raises the missing-view exception the other bindings
        // use. A present view of the wrong class still throws ClassCastException at its cast.
        return new ViewTimerModernLandAbtestBinding(view, d_2.c(view, R.id.background), d_2.c(view, R.id.foreground), (ImageView) d_2.c(view, R.id.hour_minute_delimiter), (NumberPickerView) d_2.c(view, R.id.hour_picker), (TextView) d_2.c(view, R.id.hrs), (TextView) d_2.c(view, R.id.min), (NumberPickerView) d_2.c(view, R.id.minute_picker), (ImageView) d_2.c(view, R.id.minute_second_delimiter), (TextView) d_2.c(view, R.id.sec), (NumberPickerView) d_2.c(view, R.id.second_picker), (PercentPaddingImageButton) d_2.c(view, R.id.start_timer_button));
    }

    /**
     * Returns the view that was passed to bind.
     */
    @Override // v1.a_2
    @NonNull
    public View a() {
        return this.rootView;
    }
}
