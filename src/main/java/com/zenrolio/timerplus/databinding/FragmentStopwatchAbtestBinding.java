/*
 * Binds a stopwatch layout whose root is a ConstraintLayout to typed view references. bind looks
 * up each child by resource ID: required views are checked in nested ifs, and optional ones are
 * taken as found. A missing required view ends in a NullPointerException that names its ID. The
 * constructor keeps the root and five child views in public final fields that callers read after
 * binding.
 */
package com.zenrolio.timerplus.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolio.timerplus.R;
import com.zenrolio.timerplus.commons.ui.widgets.DimensionRatioView;
import com.zenrolio.timerplus.commons.ui.widgets.advancedpanel.AdvancedPanelButton;
import com.zenrolio.timerplus.commons.ui.widgets.divider.UiDivider;
import com.zenrolio.timerplus.ui.stopwatch.list.widget.StopwatchPickerAbTest;

public final class FragmentStopwatchAbtestBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * Optional in bind, so this is null when the layout has no advanced_button.
     */
    public final AdvancedPanelButton advancedButton;

    /**
     * Also optional, so this is null when advanced_button_container is absent.
     */
    public final LinearLayout advancedButtonContainer;

    /**
     * lapList, lapPlaceholder and stopwatchPicker are required by bind, so they are never null in
     * a binding built through bind.
     */
    public final RecyclerView lapList;

    public final TextView lapPlaceholder;

    public final StopwatchPickerAbTest stopwatchPicker;

    public FragmentStopwatchAbtestBinding(ConstraintLayout root, AdvancedPanelButton advancedButton, LinearLayout advancedButtonContainer, View divider, UiDivider secondDivider, Guideline guidelineStart, Guideline guidelineEnd, DimensionRatioView inputContainer, RecyclerView lapList, TextView lapPlaceholder, RelativeLayout lapListSpace, Space pickerLeftSpace, Space pickerRightSpace, Space pickerSpace, StopwatchPickerAbTest stopwatchPicker) {
        this.root = root;
        this.advancedButton = advancedButton;
        this.advancedButtonContainer = advancedButtonContainer;
        this.lapList = lapList;
        this.lapPlaceholder = lapPlaceholder;
        this.stopwatchPicker = stopwatchPicker;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * rootView must be a ConstraintLayout. The cast at the end throws ClassCastException
     * otherwise, but only after every required view has been found.
     */
    public static FragmentStopwatchAbtestBinding bind(View rootView) {
        // Views without a null check are optional and may be null.
        AdvancedPanelButton advancedButton = (AdvancedPanelButton) ViewBindings.findChildViewById(rootView, R.id.advanced_button);
        LinearLayout advancedButtonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.advanced_button_container);
        // id always holds the last required ID tried, so when a check fails the throw below names
        // that view. The required order is divider, lap_list, lap_placeholder, list_space,
        // stopwatch_picker.
        int id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            UiDivider secondDivider = (UiDivider) ViewBindings.findChildViewById(rootView, R.id.divider1);
            Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline1);
            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline2);
            DimensionRatioView inputContainer = (DimensionRatioView) ViewBindings.findChildViewById(rootView, R.id.input_container);
            id = R.id.lap_list;
            RecyclerView lapList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (lapList != null) {
                id = R.id.lap_placeholder;
                TextView lapPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (lapPlaceholder != null) {
                    id = R.id.list_space;
                    RelativeLayout lapListSpace = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (lapListSpace != null) {
                        Space pickerLeftSpace = (Space) ViewBindings.findChildViewById(rootView, R.id.picker_left_space);
                        Space pickerRightSpace = (Space) ViewBindings.findChildViewById(rootView, R.id.picker_right_space);
                        Space pickerSpace = (Space) ViewBindings.findChildViewById(rootView, R.id.picker_space);
                        id = R.id.stopwatch_picker;
                        StopwatchPickerAbTest stopwatchPicker = (StopwatchPickerAbTest) ViewBindings.findChildViewById(rootView, id);
                        if (stopwatchPicker != null) {
                            return new FragmentStopwatchAbtestBinding((ConstraintLayout) rootView, advancedButton, advancedButtonContainer, divider, secondDivider, guidelineStart, guidelineEnd, inputContainer, lapList, lapPlaceholder, lapListSpace, pickerLeftSpace, pickerRightSpace, pickerSpace, stopwatchPicker);
                        }
                    }
                }
            }
        }
        // Reached only when a required view is null. Example: with divider present but lap_list
        // absent, id is R.id.lap_list, and the message is "Missing required view with ID: "
        // followed by lap_list's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
