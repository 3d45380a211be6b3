/*
 * Binds one timer list item. bind runs findViewById for fourteen IDs on the given view in a fixed
 * order and stops at the first lookup that returns null. Otherwise it hands twelve of the found
 * views to the constructor, which stores them in public final fields. Two guidelines and an
 * aspect-ratio layout must exist for binding to succeed, but they are not kept. The root is cast
 * to TimerItemView and returned by getRoot. A missing view ends in a NullPointerException that
 * names its resource, so a layout that drops or renames an ID fails at bind time.
 */
package com.zenrolio.timerplus.databinding;

import com.zenrolio.timerplus.R;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import com.zenrolio.timerplus.commons.ui.widgets.AspectRatioConstraintLayout;
import com.zenrolio.timerplus.commons.ui.widgets.TimerProgressBar;
import com.zenrolio.timerplus.commons.ui.widgets.colorpicker.ColorLabel;
import com.zenrolio.timerplus.ui.timer.list.widget.ExtraTimeContainer;
import com.zenrolio.timerplus.ui.timer.list.widget.ListItemTimeView;
import com.zenrolio.timerplus.ui.timer.list.widget.TimerControlButton;
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemView;

public final class ItemTimerBinding implements ViewBinding {

    @NonNull
    public final TimerControlButton leftButton;

    @NonNull
    public final ColorLabel colorLabel;

    @NonNull
    public final ExtraTimeContainer extraTimes;

    @NonNull
    public final ImageView phaseIcon;

    @NonNull
    public final ImageView popupMenuButton;

    @NonNull
    public final TimerControlButton rightButton;

    @NonNull
    public final ListItemTimeView time;

    @NonNull
    public final TextView name;

    /**
     * Typed as plain View, so whatever class sits under the pauseIndicator ID is accepted without
     * a cast.
     */
    @NonNull
    public final View pauseIndicator;

    /**
     * The view passed to bind, cast to TimerItemView; getRoot returns it.
     */
    @NonNull
    public final TimerItemView rootView;

    @NonNull
    public final TimerProgressBar progress;

    /**
     * Filled from the TextView found under ID rounds, not from a view with a statusText ID; bind
     * has no lookup for that name.
     */
    @NonNull
    public final TextView statusText;

    /**
     * Arguments follow lookup order, not field order: button becomes leftButton, button2
     * rightButton, imageView phaseIcon and imageView2 popupMenuButton. Both pairs share a type, so
     * swapped arguments still compile but wire the wrong views.
     */
    public ItemTimerBinding(@NonNull TimerItemView rootView, @NonNull ColorLabel colorLabel, @NonNull ExtraTimeContainer extraTimes, @NonNull TimerControlButton button, @NonNull TextView name, @NonNull View pauseIndicator, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TimerProgressBar progress, @NonNull TimerControlButton button2, @NonNull TextView statusText, @NonNull ListItemTimeView time) {
        // Each argument is stored unchanged with no null check here, so a direct caller must keep
        // the @NonNull contract itself.
        this.rootView = rootView;
        this.colorLabel = colorLabel;
        this.extraTimes = extraTimes;
        this.leftButton = button;
        this.name = name;
        this.pauseIndicator = pauseIndicator;
        this.phaseIcon = imageView;
        this.popupMenuButton = imageView2;
        this.progress = progress;
        this.rightButton = button2;
        this.statusText = statusText;
        this.time = time;
    }

    @NonNull
    public static ItemTimerBinding bind(@NonNull View view) {
        // Before each lookup, i is set to the ID about to be tried, so when a check fails, control
        // falls out of the nest with i naming the first missing view. For example, if leftButton
        // is absent, i is R.id.leftButton and none of the later lookups run.
        int i = R.id.colorLabel;
        // If a view under this ID is not a ColorLabel, this line throws ClassCastException instead
        // of the missing-view error.
        ColorLabel colorLabel = (ColorLabel) view.findViewById(i);
        if (colorLabel != null) {
            i = R.id.extraTimes;
            ExtraTimeContainer extraTimes = (ExtraTimeContainer) view.findViewById(i);
            if (extraTimes != null) {
                i = R.id.leftButton;
                TimerControlButton button = (TimerControlButton) view.findViewById(i);
                if (button != null) {
                    i = R.id.name;
                    TextView textView = (TextView) view.findViewById(i);
                    if (textView != null) {
                        i = R.id.pauseIndicator;
                        View view2 = view.findViewById(i);
                        if (view2 != null) {
                            i = R.id.phaseIcon;
                            ImageView imageView = (ImageView) view.findViewById(i);
                            if (imageView != null) {
                                i = R.id.popupMenuButton;
                                ImageView imageView2 = (ImageView) view.findViewById(i);
                                if (imageView2 != null) {
                                    i = R.id.progress;
                                    TimerProgressBar progress = (TimerProgressBar) view.findViewById(i);
                                    if (progress != null) {
                                        i = R.id.rightButton;
                                        TimerControlButton button2 = (TimerControlButton) view.findViewById(i);
                                        if (button2 != null) {
                                            i = R.id.rounds;
                                            TextView textView2 = (TextView) view.findViewById(i);
                                            if (textView2 != null) {
                                                // Both guidelines and the viewRatio layout below are
                                                // looked up only as a presence check, and their
                                                // references are dropped once it passes.
                                                i = R.id.splitGuideline1;
                                                Guideline guideline = (Guideline) view.findViewById(i);
                                                if (guideline != null) {
                                                    i = R.id.splitGuideline2;
                                                    Guideline guideline2 = (Guideline) view.findViewById(i);
                                                    if (guideline2 != null) {
                                                        i = R.id.time;
                                                        ListItemTimeView time = (ListItemTimeView) view.findViewById(i);
                                                        if (time != null) {
                                                            i = R.id.viewRatio;
                                                            AspectRatioConstraintLayout aspectRatioConstraintLayout = (AspectRatioConstraintLayout) view.findViewById(i);
                                                            if (aspectRatioConstraintLayout != null) {
                                                                // The cast of the root to TimerItemView runs only
                                                                // after every child is found, so a wrong root type
                                                                // shows up as ClassCastException only for layouts
                                                                // that are otherwise complete. The arguments follow
                                                                // the constructor's order, with textView2 (from
                                                                // rounds) in the statusText slot.
                                                                return new ItemTimerBinding(
                                                                    (TimerItemView) view, colorLabel, extraTimes,
                                                                    button, textView, view2, imageView, imageView2,
                                                                    progress, button2, textView2, time
                                                                );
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
        // Reached only when a lookup returned null. getResourceName turns i into its
        // package:type/entry name, so a missing time view gives a message ending in id/time.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
