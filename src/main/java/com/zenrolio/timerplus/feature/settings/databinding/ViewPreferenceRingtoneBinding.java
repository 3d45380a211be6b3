package com.zenrolio.timerplus.feature.settings.databinding;

import binding.BindingClassHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrolio.timerplus.commons.ui.widgets.equalizer.EqualizerView;

import theme.ThemeAttributes;

/**
 * Binding for a ringtone preference row. The RelativeLayout root holds an image, an equalizer and
 * a text view.
 */
public final class ViewPreferenceRingtoneBinding implements BindingClassHolder {
    public final RelativeLayout rootView;
    public final ImageView imageView;
    public final EqualizerView equalizerView;
    public final TextView textView;

    public ViewPreferenceRingtoneBinding(RelativeLayout relativeLayout, ImageView imageView, EqualizerView equalizerView, TextView textView) {
        this.rootView = relativeLayout;
        this.imageView = imageView;
        this.equalizerView = equalizerView;
        this.textView = textView;
    }

    @NonNull
    public static ViewPreferenceRingtoneBinding bind(@NonNull View view) {
        // id is updated before each lookup so the exception below names the first missing view.
        int id = 2131427499;
        ImageView imageView = (ImageView)ThemeAttributes.findChildView(2131427499, view);
        if (imageView != null) {
            id = 2131427610;
            EqualizerView equalizerView = (EqualizerView)ThemeAttributes.findChildView(2131427610, view);
            if (equalizerView != null) {
                id = 2131428008;
                TextView textView = (TextView)ThemeAttributes.findChildView(2131428008, view);
                if (textView != null) {
                    // The root is cast only after all three children are found. A root of another
                    // type then throws ClassCastException.
                    return new ViewPreferenceRingtoneBinding((RelativeLayout)view, imageView, equalizerView, textView);
                }
            }
        }
        // getResourceName throws Resources.NotFoundException instead if id is not a known
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
