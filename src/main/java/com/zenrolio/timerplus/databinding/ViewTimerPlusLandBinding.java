/*
 * Binds a layout root and one child, looking up the same nine ids as ViewTimerPlusBinding.bind. No
 * lookup is tested for presence, so bind never throws for a missing child. Only childView and the
 * root are stored.
 */
package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrolio.timerplus.commons.ui.widgets.DynamicTextButton;
import com.zenrolio.timerplus.commons.ui.widgets.NumberPickerView;

import theme.ThemeAttributes;

public final class ViewTimerPlusLandBinding implements BindingClassHolder {
    public final View rootView;
    public final View childView;

    public ViewTimerPlusLandBinding(View rootView, View childView) {
        this.rootView = rootView;
        this.childView = childView;
    }

    @NonNull
    public static ViewTimerPlusLandBinding bind(@NonNull View view) {
        // Each lookup runs and is cast in order; a child of the wrong type raises
        // ClassCastException even though its result is not kept.
        NumberPickerView numberPickerView = (NumberPickerView)ThemeAttributes.findChildView(2131427669, view);
        TextView textView = (TextView)ThemeAttributes.findChildView(2131427675, view);
        TextView secondTextView = (TextView)ThemeAttributes.findChildView(2131427818, view);
        NumberPickerView secondNumberPickerView = (NumberPickerView)ThemeAttributes.findChildView(2131427822, view);
        // Stored without a null check, exactly as returned.
        View childView = ThemeAttributes.findChildView(2131427940, view);
        TextView thirdTextView = (TextView)ThemeAttributes.findChildView(2131428045, view);
        NumberPickerView thirdNumberPickerView = (NumberPickerView)ThemeAttributes.findChildView(2131428046, view);
        DynamicTextButton button = (DynamicTextButton)ThemeAttributes.findChildView(2131428115, view);
        Space space = (Space)ThemeAttributes.findChildView(2131428235, view);
        // Only the root and childView go into the binding.
        return new ViewTimerPlusLandBinding(view, childView);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
