/*
 * Checks that the given view holds two AdvancedPanelItem children under numeric IDs, found with
 * ViewLookup, and keeps only the root, cast to LinearLayout. A missing child makes bind throw a
 * NullPointerException naming its ID.
 */
package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;
import bindingutil.ViewLookup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zenrolio.timerplus.commons.ui.widgets.advancedpanel.AdvancedPanelItem;

public final class ViewTimerAdvancedPanelBinding implements BindingClassHolder {

    @NonNull
    public final LinearLayout rootView;

    public ViewTimerAdvancedPanelBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ViewTimerAdvancedPanelBinding bind(@NonNull View view) {
        int i = 2131427411;
        AdvancedPanelItem panelItem = (AdvancedPanelItem) ViewLookup.findChildViewById(i, view);
        if (panelItem != null) {
            i = 2131427412;
            AdvancedPanelItem panelItem2 = (AdvancedPanelItem) ViewLookup.findChildViewById(i, view);
            if (panelItem2 != null) {
                // Both panel items are discarded once found; only the cast root is stored, and
                // getRoot returns it.
                return new ViewTimerAdvancedPanelBinding((LinearLayout) view);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
