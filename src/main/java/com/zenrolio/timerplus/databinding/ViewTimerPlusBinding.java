/*
 * Confirms that nine child ids are present under a layout root and keeps one of them, childView,
 * alongside the root. bind checks the ids in a fixed order and stops at the first missing one. It
 * then throws an exception that carries that id's resource name. getRoot returns the root.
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

public final class ViewTimerPlusBinding implements BindingClassHolder {
    public final View rootView;
    public final View childView;

    public ViewTimerPlusBinding(View rootView, View childView) {
        this.rootView = rootView;
        this.childView = childView;
    }

    @NonNull
    public static ViewTimerPlusBinding bind(@NonNull View view) {
        // Updated before every lookup, so the closing exception reports the id whose lookup
        // failed.
        int id = 2131427669;
        // Most checks here only test for presence after a typed cast; childView is the only child
        // stored.
        if (((NumberPickerView)ThemeAttributes.findChildView(2131427669, view)) != null) {
            id = 2131427675;
            if (((TextView)ThemeAttributes.findChildView(2131427675, view)) != null) {
                id = 2131427818;
                if (((TextView)ThemeAttributes.findChildView(2131427818, view)) != null) {
                    id = 2131427822;
                    if (((NumberPickerView)ThemeAttributes.findChildView(2131427822, view)) != null) {
                        id = 2131427940;
                        // The fifth lookup, and the only child kept in the binding.
                        View childView = ThemeAttributes.findChildView(2131427940, view);
                        if (childView != null) {
                            id = 2131428045;
                            if (((TextView)ThemeAttributes.findChildView(2131428045, view)) != null) {
                                id = 2131428046;
                                if (((NumberPickerView)ThemeAttributes.findChildView(2131428046, view)) != null) {
                                    id = 2131428115;
                                    if (((DynamicTextButton)ThemeAttributes.findChildView(2131428115, view)) != null) {
                                        id = 2131428235;
                                        // The ninth and final check; a non-Space child under this
                                        // id raises ClassCastException rather than reaching the
                                        // null test.
                                        if (((Space)ThemeAttributes.findChildView(2131428235, view)) != null) {
                                            return new ViewTimerPlusBinding(view, childView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first four lookups succeed and childView is missing, id holds 2131427940
        // here, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
