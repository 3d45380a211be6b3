/*
 * Binds a stopwatch's views, either by inflating its layout into a parent with inflate or by
 * binding an existing tree with bind. bind finds twelve children by ID in a fixed order and throws
 * a NullPointerException naming the first one missing. Otherwise it passes nine of them, plus the
 * root, to the constructor. The three delimiter images must exist but are not kept. The root is
 * stored uncast and returned by getRoot; after inflate, that root is the parent itself.
 */
package com.zenrolio.timerplus.databinding;

import com.zenrolio.timerplus.R;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.zenrolio.foundation.android.widget.textview.AutoSizeTextView;
import com.zenrolio.timerplus.commons.ui.widgets.DynamicTextButton;
import com.google.android.material.button.MaterialButton;

public final class ViewStopwatchBinding implements ViewBinding {

    /**
     * A ConstraintLayout Group, so changing its visibility affects every view it references rather
     * than a single view.
     */
    @NonNull
    public final Group hoursView;

    @NonNull
    public final AutoSizeTextView minutesText;

    @NonNull
    public final AutoSizeTextView secondsText;

    @NonNull
    public final DynamicTextButton startButton;

    @NonNull
    public final AutoSizeTextView millisText;

    @NonNull
    public final MaterialButton resetButton;

    @NonNull
    public final MaterialButton lapButton;

    @NonNull
    public final View rootView;

    @NonNull
    public final AutoSizeTextView hoursText;

    /**
     * Typed as plain View, so any class under ID divider is accepted.
     */
    @NonNull
    public final View divider;

    /**
     * The generic text arguments map as follows: textView to hoursText, textView2 to millisText,
     * textView3 to minutesText and textView4 to secondsText. The view argument becomes divider. With
     * four same-typed text views, a reorder compiles but binds text to the wrong field.
     */
    public ViewStopwatchBinding(@NonNull View rootView, @NonNull View view, @NonNull AutoSizeTextView textView, @NonNull Group group, @NonNull MaterialButton button, @NonNull AutoSizeTextView textView2, @NonNull AutoSizeTextView textView3, @NonNull MaterialButton button2, @NonNull AutoSizeTextView textView4, @NonNull DynamicTextButton dynamicTextButton) {
        this.rootView = rootView;
        this.divider = view;
        this.hoursText = textView;
        this.hoursView = group;
        this.lapButton = button;
        this.millisText = textView2;
        this.minutesText = textView3;
        this.resetButton = button2;
        this.secondsText = textView4;
        this.startButton = dynamicTextButton;
    }

    /**
     * The layout is a merge, so its views always go into the given parent, which is also the root.
     */
    @NonNull
    public static ViewStopwatchBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches the inflated views to parent, which bind then
        // searches.
        inflater.inflate(R.layout.view_stopwatch, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewStopwatchBinding bind(@NonNull View rootView) {
        // i names the ID being tried. For example, if minutesDelimiter is missing, the message
        // names it even though minutes was found, and reset_button, seconds and startButton are
        // skipped.
        int i = R.id.divider;
        View divider = rootView.findViewById(i);
        if (divider != null) {
            i = R.id.hours;
            AutoSizeTextView textView = (AutoSizeTextView) rootView.findViewById(i);
            if (textView != null) {
                i = R.id.hoursDelimiter;
                // This delimiter image, like millisDelimiter and minutesDelimiter, is required
                // only as a presence check and dropped afterward.
                ImageView imageView = (ImageView) rootView.findViewById(i);
                if (imageView != null) {
                    i = R.id.hoursView;
                    Group hoursView = (Group) rootView.findViewById(i);
                    if (hoursView != null) {
                        i = R.id.lapButton;
                        MaterialButton lapButton = (MaterialButton) rootView.findViewById(i);
                        if (lapButton != null) {
                            i = R.id.millis;
                            AutoSizeTextView textView2 = (AutoSizeTextView) rootView.findViewById(i);
                            if (textView2 != null) {
                                i = R.id.millisDelimiter;
                                ImageView imageView2 = (ImageView) rootView.findViewById(i);
                                if (imageView2 != null) {
                                    i = R.id.minutes;
                                    AutoSizeTextView textView3 = (AutoSizeTextView) rootView.findViewById(i);
                                    if (textView3 != null) {
                                        i = R.id.minutesDelimiter;
                                        ImageView imageView3 = (ImageView) rootView.findViewById(i);
                                        if (imageView3 != null) {
                                            i = R.id.reset_button;
                                            MaterialButton resetButton = (MaterialButton) rootView.findViewById(i);
                                            if (resetButton != null) {
                                                i = R.id.seconds;
                                                AutoSizeTextView textView4 = (AutoSizeTextView) rootView.findViewById(i);
                                                if (textView4 != null) {
                                                    i = R.id.startButton;
                                                    DynamicTextButton startButton = (DynamicTextButton) rootView.findViewById(i);
                                                    if (startButton != null) {
                                                        return new ViewStopwatchBinding(rootView, divider, textView, hoursView, lapButton, textView2, textView3, resetButton, textView4, startButton);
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
        // A missing view throws instead of returning a partial binding, so every field is non-null
        // once bind returns.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
