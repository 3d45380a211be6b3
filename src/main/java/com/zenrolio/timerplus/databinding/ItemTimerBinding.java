package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;
import bindingutil.ViewLookup;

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

/**
 * Holds typed references to the children of a timer list item whose root is a TimerItemView. Every
 * field is set once in the constructor and is final.
 */
public final class ItemTimerBinding implements BindingClassHolder {

    @NonNull
    public final TimerControlButton controlButton;

    @NonNull
    public final ColorLabel colorLabel;

    @NonNull
    public final ExtraTimeContainer extraTimeContainer;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final TimerControlButton secondaryButton;

    @NonNull
    public final ListItemTimeView timeView;

    @NonNull
    public final TextView timerLabel;

    @NonNull
    public final View divider;

    @NonNull
    public final TimerItemView rootView;

    @NonNull
    public final TimerProgressBar progressBar;

    @NonNull
    public final TextView statusText;

    /**
     * Arguments follow lookup order, not field order: button becomes controlButton, button2
     * secondaryButton, imageView firstIcon and imageView2 secondIcon. Both pairs share a type, so
     * swapped arguments still compile but wire the wrong views.
     */
    public ItemTimerBinding(@NonNull TimerItemView rootView, @NonNull ColorLabel colorLabel, @NonNull ExtraTimeContainer extraTimeContainer, @NonNull TimerControlButton button, @NonNull TextView timerLabel, @NonNull View divider, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TimerProgressBar progressBar, @NonNull TimerControlButton button2, @NonNull TextView statusText, @NonNull ListItemTimeView timeView) {
        this.rootView = rootView;
        this.colorLabel = colorLabel;
        this.extraTimeContainer = extraTimeContainer;
        this.controlButton = button;
        this.timerLabel = timerLabel;
        this.divider = divider;
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.progressBar = progressBar;
        this.secondaryButton = button2;
        this.statusText = statusText;
        this.timeView = timeView;
    }

    @NonNull
    public static ItemTimerBinding bind(@NonNull View view) {
        // i always holds the ID of the lookup in progress, so after a failed check it is the ID of
        // the missing view.
        int i = 2131427517;
        ColorLabel colorLabel = (ColorLabel) ViewLookup.findChildViewById(i, view);
        if (colorLabel != null) {
            i = 2131427619;
            ExtraTimeContainer extraTimeContainer = (ExtraTimeContainer) ViewLookup.findChildViewById(i, view);
            if (extraTimeContainer != null) {
                i = 2131427767;
                TimerControlButton button = (TimerControlButton) ViewLookup.findChildViewById(i, view);
                if (button != null) {
                    i = 2131427864;
                    TextView textView = (TextView) ViewLookup.findChildViewById(i, view);
                    if (textView != null) {
                        i = 2131427917;
                        View view2 = ViewLookup.findChildViewById(i, view);
                        if (view2 != null) {
                            i = 2131427934;
                            ImageView imageView = (ImageView) ViewLookup.findChildViewById(i, view);
                            if (imageView != null) {
                                i = 2131427951;
                                ImageView imageView2 = (ImageView) ViewLookup.findChildViewById(i, view);
                                if (imageView2 != null) {
                                    i = 2131427966;
                                    TimerProgressBar progressBar = (TimerProgressBar) ViewLookup.findChildViewById(i, view);
                                    if (progressBar != null) {
                                        i = 2131428003;
                                        TimerControlButton button2 = (TimerControlButton) ViewLookup.findChildViewById(i, view);
                                        if (button2 != null) {
                                            i = 2131428014;
                                            TextView textView2 = (TextView) ViewLookup.findChildViewById(i, view);
                                            if (textView2 != null) {
                                                i = 2131428088;
                                                Guideline guideline = (Guideline) ViewLookup.findChildViewById(i, view);
                                                if (guideline != null) {
                                                    i = 2131428089;
                                                    Guideline guideline2 = (Guideline) ViewLookup.findChildViewById(i, view);
                                                    if (guideline2 != null) {
                                                        i = 2131428170;
                                                        ListItemTimeView timeView = (ListItemTimeView) ViewLookup.findChildViewById(i, view);
                                                        if (timeView != null) {
                                                            i = 2131428199;
                                                            AspectRatioConstraintLayout aspectRatioConstraintLayout = (AspectRatioConstraintLayout) ViewLookup.findChildViewById(i, view);
                                                            if (aspectRatioConstraintLayout != null) {
                                                                // Reached only when every lookup in the chain
                                                                // returned non-null.
                                                                return new ItemTimerBinding(
                                                                    (TimerItemView) view, colorLabel, extraTimeContainer,
                                                                    button, textView, view2, imageView, imageView2,
                                                                    progressBar, button2, textView2, timeView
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
        // Every absent child ends here. The message names only the first missing ID, so a second
        // missing view shows up only after the first is restored.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
