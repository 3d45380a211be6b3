/*
 * Binds two MaterialButtons and two TextSwitchers found by ID under the given root. bind stops at
 * the first missing view with a NullPointerException naming it; otherwise it stores all four along
 * with the uncast root, which getRoot returns.
 */
package com.zenrolio.timerplus.databinding;

import com.zenrolio.timerplus.R;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

public final class ViewExtraTimeFullBinding implements ViewBinding {

    @NonNull
    public final MaterialButton leftExtraTimeButton;

    /**
     * Set from the view with ID leftExtraTimeSwitcher, so the left switcher lands in the primary
     * field.
     */
    @NonNull
    public final TextSwitcher primarySwitcher;

    @NonNull
    public final MaterialButton rightExtraTimeButton;

    /**
     * Set from the view with ID rightExtraTimeSwitcher.
     */
    @NonNull
    public final TextSwitcher secondarySwitcher;

    @NonNull
    public final View rootView;

    /**
     * The buttons and switchers arrive as two same-typed pairs, left before right. Swapping button
     * with button2, or the two switchers, still compiles but crosses the sides.
     */
    public ViewExtraTimeFullBinding(@NonNull View rootView, @NonNull MaterialButton button, @NonNull TextSwitcher textSwitcher, @NonNull MaterialButton button2, @NonNull TextSwitcher textSwitcher2) {
        this.rootView = rootView;
        this.leftExtraTimeButton = button;
        this.primarySwitcher = textSwitcher;
        this.rightExtraTimeButton = button2;
        this.secondarySwitcher = textSwitcher2;
    }

    @NonNull
    public static ViewExtraTimeFullBinding bind(@NonNull View rootView) {
        int i = R.id.leftExtraTimeButton;
        MaterialButton button = (MaterialButton) rootView.findViewById(i);
        if (button != null) {
            i = R.id.leftExtraTimeSwitcher;
            TextSwitcher textSwitcher = (TextSwitcher) rootView.findViewById(i);
            if (textSwitcher != null) {
                i = R.id.rightExtraTimeButton;
                MaterialButton button2 = (MaterialButton) rootView.findViewById(i);
                if (button2 != null) {
                    i = R.id.rightExtraTimeSwitcher;
                    TextSwitcher textSwitcher2 = (TextSwitcher) rootView.findViewById(i);
                    if (textSwitcher2 != null) {
                        return new ViewExtraTimeFullBinding(rootView, button, textSwitcher, button2, textSwitcher2);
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
