package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;
import bindingutil.ViewLookup;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.zenrolio.foundation.android.widget.textview.AutoSizeTextView;
import com.zenrolio.timerplus.commons.ui.widgets.DynamicTextButton;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for the stopwatch screen: time, lap, elapsed and hint texts, start, reset and lap
 * buttons, and a constraint Group for the controls.
 */
public final class ViewStopwatchBinding implements BindingClassHolder {

    @NonNull
    public final Group controlsGroup;

    @NonNull
    public final AutoSizeTextView elapsedText;

    @NonNull
    public final AutoSizeTextView hintText;

    @NonNull
    public final DynamicTextButton lapButton;

    @NonNull
    public final AutoSizeTextView lapText;

    @NonNull
    public final MaterialButton resetButton;

    @NonNull
    public final MaterialButton startButton;

    @NonNull
    public final View rootView;

    @NonNull
    public final AutoSizeTextView timeText;

    @NonNull
    public final View divider;

    /**
     * The generic text arguments map as follows: textView to timeText, textView2 to lapText,
     * textView3 to elapsedText and textView4 to hintText. The view argument becomes divider. With
     * four same-typed text views, a reorder compiles but binds text to the wrong field.
     */
    public ViewStopwatchBinding(@NonNull View rootView, @NonNull View view, @NonNull AutoSizeTextView textView, @NonNull Group group, @NonNull MaterialButton button, @NonNull AutoSizeTextView textView2, @NonNull AutoSizeTextView textView3, @NonNull MaterialButton button2, @NonNull AutoSizeTextView textView4, @NonNull DynamicTextButton dynamicTextButton) {
        this.rootView = rootView;
        this.divider = view;
        this.timeText = textView;
        this.controlsGroup = group;
        this.startButton = button;
        this.lapText = textView2;
        this.elapsedText = textView3;
        this.resetButton = button2;
        this.hintText = textView4;
        this.lapButton = dynamicTextButton;
    }

    @NonNull
    public static ViewStopwatchBinding bind(@NonNull View rootView) {
        // i is reassigned before each lookup so it always matches the view just checked.
        int i = 2131427450;
        View divider = ViewLookup.findChildViewById(i, rootView);
        if (divider != null) {
            i = 2131427670;
            AutoSizeTextView textView = (AutoSizeTextView) ViewLookup.findChildViewById(i, rootView);
            if (textView != null) {
                i = 2131427672;
                ImageView imageView = (ImageView) ViewLookup.findChildViewById(i, rootView);
                if (imageView != null) {
                    i = 2131427674;
                    Group controlsGroup = (Group) ViewLookup.findChildViewById(i, rootView);
                    if (controlsGroup != null) {
                        i = 2131427757;
                        MaterialButton startButton = (MaterialButton) ViewLookup.findChildViewById(i, rootView);
                        if (startButton != null) {
                            i = 2131427817;
                            AutoSizeTextView textView2 = (AutoSizeTextView) ViewLookup.findChildViewById(i, rootView);
                            if (textView2 != null) {
                                i = 2131427819;
                                ImageView imageView2 = (ImageView) ViewLookup.findChildViewById(i, rootView);
                                if (imageView2 != null) {
                                    i = 2131427824;
                                    AutoSizeTextView textView3 = (AutoSizeTextView) ViewLookup.findChildViewById(i, rootView);
                                    if (textView3 != null) {
                                        i = 2131427839;
                                        ImageView imageView3 = (ImageView) ViewLookup.findChildViewById(i, rootView);
                                        if (imageView3 != null) {
                                            i = 2131427992;
                                            MaterialButton resetButton = (MaterialButton) ViewLookup.findChildViewById(i, rootView);
                                            if (resetButton != null) {
                                                i = 2131428048;
                                                AutoSizeTextView textView4 = (AutoSizeTextView) ViewLookup.findChildViewById(i, rootView);
                                                if (textView4 != null) {
                                                    i = 2131428114;
                                                    DynamicTextButton lapButton = (DynamicTextButton) ViewLookup.findChildViewById(i, rootView);
                                                    if (lapButton != null) {
                                                        // This argument order must match the constructor,
                                                        // not the field declarations.
                                                        return new ViewStopwatchBinding(rootView, divider, textView, controlsGroup, startButton, textView2, textView3, resetButton, textView4, lapButton);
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
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
