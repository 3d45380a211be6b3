/*
 * Wraps an inflated layout root together with six of its child views, after confirming that
 * fifteen child ids are all present under that root. bind looks the ids up one at a time through
 * ThemeAttributes.findChildView and stops at the first one that is missing. It keeps six of the
 * results as public fields and only tests the other nine for presence. getRoot then returns the
 * view that bind was given.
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

/**
 * Instances are immutable: every field is final and is set once by the constructor.
 */
public final class ViewTimerModernBinding implements BindingClassHolder {
    /**
     * The exact view passed to bind, and the value getRoot returns.
     */
    public final View rootView;
    /**
     * firstView to sixthView hold, in lookup order, the six children that bind keeps.
     */
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final View fifthView;
    public final View sixthView;

    /**
     * Stores the references as given, without checking them; a null-free binding is only
     * guaranteed when it is built through bind.
     */
    public ViewTimerModernBinding(View rootView, View firstView, View secondView, View thirdView, View fourthView,
                                  View fifthView, View sixthView) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
    }

    @NonNull
    public static ViewTimerModernBinding bind(@NonNull View view) {
        // id is set before each lookup, so that when the chain breaks it still names the lookup
        // that failed.
        int id = 2131427450;
        // Each nested level runs only if the previous lookup returned non-null, so lookups stop at
        // the first missing child.
        View firstView = ThemeAttributes.findChildView(2131427450, view);
        if (firstView != null) {
            id = 2131427639;
            View secondView = ThemeAttributes.findChildView(2131427639, view);
            if (secondView != null) {
                id = 2131427668;
                // The cast result is only tested for null and then dropped, but a child of another
                // type under this id raises ClassCastException here.
                if (((ImageView)ThemeAttributes.findChildView(2131427668, view)) != null) {
                    id = 2131427669;
                    if (((NumberPickerView)ThemeAttributes.findChildView(2131427669, view)) != null) {
                        id = 2131427675;
                        if (((TextView)ThemeAttributes.findChildView(2131427675, view)) != null) {
                            id = 2131427818;
                            if (((TextView)ThemeAttributes.findChildView(2131427818, view)) != null) {
                                id = 2131427822;
                                if (((NumberPickerView)ThemeAttributes.findChildView(2131427822, view)) != null) {
                                    id = 2131427823;
                                    if (((ImageView)ThemeAttributes.findChildView(2131427823, view)) != null) {
                                        id = 2131428045;
                                        if (((TextView)ThemeAttributes.findChildView(2131428045, view)) != null) {
                                            id = 2131428046;
                                            if (((NumberPickerView)ThemeAttributes.findChildView(2131428046, view)) != null) {
                                                id = 2131428057;
                                                // The four lookups kept from here on become
                                                // thirdView through sixthView.
                                                View thirdView = ThemeAttributes.findChildView(2131428057, view);
                                                if (thirdView != null) {
                                                    id = 2131428058;
                                                    View fourthView = ThemeAttributes.findChildView(2131428058, view);
                                                    if (fourthView != null) {
                                                        id = 2131428059;
                                                        View fifthView = ThemeAttributes.findChildView(2131428059, view);
                                                        if (fifthView != null) {
                                                            id = 2131428060;
                                                            View sixthView = ThemeAttributes.findChildView(2131428060, view);
                                                            if (sixthView != null) {
                                                                id = 2131428115;
                                                                // The fifteenth and last check; only if it passes is
                                                                // the binding built, from the root and the six kept
                                                                // children.
                                                                if (((DynamicTextButton)ThemeAttributes.findChildView(2131428115, view)) != null) {
                                                                    return new ViewTimerModernBinding(view, firstView,
                                                                            secondView, thirdView, fourthView, fifthView, sixthView);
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
        }
        // Reached when any check fails. For example, if the first two lookups succeed but the
        // ImageView check fails, id is already 2131427668, so the message carries that id's
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
