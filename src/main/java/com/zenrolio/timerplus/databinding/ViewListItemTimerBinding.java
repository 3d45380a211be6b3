/*
 * Binds a time display made of three AutoSizeTextViews and three ImageViews found under the given
 * root. bind looks them up in a fixed order and throws a NullPointerException naming the first
 * missing ID; otherwise it stores them with the uncast root, which getRoot returns. The text field
 * names do not match their IDs: hours, minutes and seconds fill titleText, valueText and
 * subtitleText.
 */
package com.zenrolio.timerplus.databinding;

import com.zenrolio.timerplus.R;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.widget.textview.AutoSizeTextView;

public final class ViewListItemTimerBinding implements ViewBinding {

    /**
     * Filled from the view with ID seconds.
     */
    @NonNull
    public final AutoSizeTextView subtitleText;

    @NonNull
    public final ImageView hourMinuteDelimiter;

    /**
     * Filled from the view with ID minutes.
     */
    @NonNull
    public final AutoSizeTextView valueText;

    /**
     * Filled from the view with ID hours.
     */
    @NonNull
    public final AutoSizeTextView titleText;

    @NonNull
    public final ImageView minuteSecondDelimiter;

    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView minus;

    /**
     * hourMinuteDelimiter, minus and minuteSecondDelimiter share a type, as do titleText, valueText and subtitleText. Keep
     * the arguments in this order, because a swap still compiles.
     */
    public ViewListItemTimerBinding(@NonNull View rootView, @NonNull ImageView hourMinuteDelimiter, @NonNull AutoSizeTextView titleText, @NonNull ImageView minus, @NonNull ImageView minuteSecondDelimiter, @NonNull AutoSizeTextView valueText, @NonNull AutoSizeTextView subtitleText) {
        this.rootView = rootView;
        this.hourMinuteDelimiter = hourMinuteDelimiter;
        this.titleText = titleText;
        this.minus = minus;
        this.minuteSecondDelimiter = minuteSecondDelimiter;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ViewListItemTimerBinding bind(@NonNull View rootView) {
        // i tracks the current ID so the throw below reports the first gap. For example, a layout
        // lacking minus reports minus, and minuteSecondDelimiter, minutes and seconds are never
        // looked up.
        int i = R.id.hourMinuteDelimiter;
        ImageView hourMinuteDelimiter = (ImageView) rootView.findViewById(i);
        if (hourMinuteDelimiter != null) {
            i = R.id.hours;
            AutoSizeTextView titleText = (AutoSizeTextView) rootView.findViewById(i);
            if (titleText != null) {
                i = R.id.minus;
                ImageView minus = (ImageView) rootView.findViewById(i);
                if (minus != null) {
                    i = R.id.minuteSecondDelimiter;
                    ImageView minuteSecondDelimiter = (ImageView) rootView.findViewById(i);
                    if (minuteSecondDelimiter != null) {
                        i = R.id.minutes;
                        AutoSizeTextView valueText = (AutoSizeTextView) rootView.findViewById(i);
                        if (valueText != null) {
                            i = R.id.seconds;
                            AutoSizeTextView subtitleText = (AutoSizeTextView) rootView.findViewById(i);
                            if (subtitleText != null) {
                                return new ViewListItemTimerBinding(rootView, hourMinuteDelimiter, titleText, minus, minuteSecondDelimiter, valueText, subtitleText);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives i in package:type/entry form for the message.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
