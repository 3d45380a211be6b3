/*
 * Binds the timer list layout to typed references. Its ConstraintLayout root holds a timer picker,
 * a timers RecyclerView, and surrounding dividers, spacers and guidelines. bind first looks up the
 * optional views, then checks the three required ones in order (list_hint_add, timer_picker,
 * timers_list). It throws a NullPointerException naming the first missing one. Seven child views
 * are kept in public final fields for callers.
 */
package com.zenrolio.timerplus.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.zenrolio.timerplus.commons.ui.widgets.divider.UiDividerBold;
import com.zenrolio.timerplus.ui.timer.list.widget.TimerPickerAbTest;
import com.google.android.material.button.MaterialButton;

public final class FragmentTimerListAbtestBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * Optional in bind, so this is null when add_timer_button is not in the inflated layout.
     * inputContainer, pickerThumb and pickerThumbIcon are also optional and may be null.
     */
    public final MaterialButton addTimerButton;

    public final DimensionRatioView inputContainer;

    /**
     * listHintAdd, timerPicker and timersList are required by bind, so they are non-null in a
     * binding built through it.
     */
    public final TextView listHintAdd;

    public final FrameLayout pickerThumb;

    public final ImageView pickerThumbIcon;

    public final TimerPickerAbTest timerPicker;

    public final RecyclerView timersList;

    public FragmentTimerListAbtestBinding(ConstraintLayout root, MaterialButton addTimerButton, AdvancedPanelButton advancedButton, UiDivider divider, UiDivider secondDivider, UiDividerBold boldDivider, Guideline guidelineStart, Guideline guidelineEnd, DimensionRatioView inputContainer, TextView listHintAdd, RelativeLayout listSpace, Space pickerLeftSpace, Space pickerRightSpace, View pickerSpace, FrameLayout pickerThumb, ImageView pickerThumbIcon, TimerPickerAbTest timerPicker, RecyclerView timersList) {
        this.root = root;
        this.addTimerButton = addTimerButton;
        this.inputContainer = inputContainer;
        this.listHintAdd = listHintAdd;
        this.pickerThumb = pickerThumb;
        this.pickerThumbIcon = pickerThumbIcon;
        this.timerPicker = timerPicker;
        this.timersList = timersList;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * rootView must be a ConstraintLayout. The cast runs only after the three required lookups
     * succeed, and it throws ClassCastException for any other root type.
     */
    public static FragmentTimerListAbtestBinding bind(View rootView) {
        // Views without a null check are optional and may be null.
        MaterialButton addTimerButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.add_timer_button);
        AdvancedPanelButton advancedButton = (AdvancedPanelButton) ViewBindings.findChildViewById(rootView, R.id.advanced_button);
        UiDivider divider = (UiDivider) ViewBindings.findChildViewById(rootView, R.id.divider);
        UiDivider secondDivider = (UiDivider) ViewBindings.findChildViewById(rootView, R.id.divider1);
        UiDividerBold boldDivider = (UiDividerBold) ViewBindings.findChildViewById(rootView, R.id.divider2);
        Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline1);
        Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline2);
        DimensionRatioView inputContainer = (DimensionRatioView) ViewBindings.findChildViewById(rootView, R.id.input_container);
        // id starts at list_hint_add and is moved to each later required ID just before its
        // lookup, so the throw reports the first view that was missing.
        int id = R.id.list_hint_add;
        TextView listHintAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (listHintAdd != null) {
            RelativeLayout listSpace = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.list_space);
            Space pickerLeftSpace = (Space) ViewBindings.findChildViewById(rootView, R.id.picker_left_space);
            Space pickerRightSpace = (Space) ViewBindings.findChildViewById(rootView, R.id.picker_right_space);
            // picker_space is looked up as a plain View, so any view type with that ID is accepted
            // without a cast.
            View pickerSpace = ViewBindings.findChildViewById(rootView, R.id.picker_space);
            FrameLayout pickerThumb = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.picker_thumb);
            ImageView pickerThumbIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.picker_thumb_icon);
            id = R.id.timer_picker;
            TimerPickerAbTest timerPicker = (TimerPickerAbTest) ViewBindings.findChildViewById(rootView, id);
            if (timerPicker != null) {
                id = R.id.timers_list;
                RecyclerView timersList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (timersList != null) {
                    return new FragmentTimerListAbtestBinding((ConstraintLayout) rootView, addTimerButton, advancedButton, divider, secondDivider, boldDivider, guidelineStart, guidelineEnd, inputContainer, listHintAdd, listSpace, pickerLeftSpace, pickerRightSpace, pickerSpace, pickerThumb, pickerThumbIcon, timerPicker, timersList);
                }
            }
        }
        // Example: if list_hint_add and timer_picker exist but timers_list does not, id is
        // R.id.timers_list, and the message ends with that ID's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
