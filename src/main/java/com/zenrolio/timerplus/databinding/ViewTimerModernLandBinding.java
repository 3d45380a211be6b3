/*
 * Binds a layout root and two of its children, looking up eleven child ids that are all among
 * those ViewTimerModernBinding checks. Nothing here throws when a child is absent. Every lookup
 * still runs, but only the first two results are kept, and getRoot returns the root.
 */
package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrolio.timerplus.commons.ui.widgets.DynamicTextButton;
import com.zenrolio.timerplus.commons.ui.widgets.NumberPickerView;

import theme.ThemeAttributes;

public final class ViewTimerModernLandBinding implements BindingClassHolder {
    public final View rootView;
    public final View firstView;
    public final View secondView;

    public ViewTimerModernLandBinding(View rootView, View firstView, View secondView) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @NonNull
    public static ViewTimerModernLandBinding bind(@NonNull View view) {
        // Neither result is checked against null; each is stored exactly as
        // ThemeAttributes.findChildView returns it.
        View firstView = ThemeAttributes.findChildView(2131427450, view);
        View secondView = ThemeAttributes.findChildView(2131427639, view);
        // The casts on these lookups still execute, so a child of an unexpected type under one of
        // these ids raises ClassCastException even though the result is not kept.
        ImageView imageView = (ImageView)ThemeAttributes.findChildView(2131427668, view);
        NumberPickerView numberPickerView = (NumberPickerView)ThemeAttributes.findChildView(2131427669, view);
        TextView textView = (TextView)ThemeAttributes.findChildView(2131427675, view);
        TextView secondTextView = (TextView)ThemeAttributes.findChildView(2131427818, view);
        NumberPickerView secondNumberPickerView = (NumberPickerView)ThemeAttributes.findChildView(2131427822, view);
        ImageView secondImageView = (ImageView)ThemeAttributes.findChildView(2131427823, view);
        TextView thirdTextView = (TextView)ThemeAttributes.findChildView(2131428045, view);
        NumberPickerView thirdNumberPickerView = (NumberPickerView)ThemeAttributes.findChildView(2131428046, view);
        DynamicTextButton button = (DynamicTextButton)ThemeAttributes.findChildView(2131428115, view);
        // Only the root and the first two lookups reach the binding.
        return new ViewTimerModernLandBinding(view, firstView, secondView);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
