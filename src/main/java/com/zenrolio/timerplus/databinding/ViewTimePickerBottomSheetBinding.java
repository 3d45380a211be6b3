/*
 * Binds a time picker sheet by finding two ImageViews, a TimerPicker and a TextView under the
 * given view, then casting that view to TimePickerBottomSheetContainer as the root. A missing
 * child stops bind with a NullPointerException naming its ID.
 */
package com.zenrolio.timerplus.databinding;

import com.zenrolio.timerplus.R;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrolio.timerplus.ui.timer.list.widget.TimePickerBottomSheetContainer;
import com.zenrolio.timerplus.ui.timer.list.widget.TimerPicker;

/**
 * The root must be a TimePickerBottomSheetContainer. Holds the icon, close icon, titleText and timer
 * picker.
 */
public final class ViewTimePickerBottomSheetBinding implements ViewBinding {

    /**
     * Filled from the ImageView with ID reset_button.
     */
    @NonNull
    public final ImageView closeIcon;

    /**
     * Filled from the view with ID clockIcon.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TimePickerBottomSheetContainer rootView;

    /**
     * Filled from the view with ID picker.
     */
    @NonNull
    public final TimerPicker timerPicker;

    @NonNull
    public final TextView titleText;

    /**
     * icon (second) and imageView (fourth) are both ImageViews, and imageView becomes closeIcon,
     * so swapping them compiles but swaps the two icons.
     */
    public ViewTimePickerBottomSheetBinding(@NonNull TimePickerBottomSheetContainer rootView, @NonNull ImageView icon, @NonNull TimerPicker timerPicker, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.icon = icon;
        this.timerPicker = timerPicker;
        this.closeIcon = imageView;
        this.titleText = textView;
    }

    @NonNull
    public static ViewTimePickerBottomSheetBinding bind(@NonNull View view) {
        int i = R.id.clockIcon;
        ImageView imageView = (ImageView) view.findViewById(i);
        if (imageView != null) {
            i = R.id.picker;
            TimerPicker timerPicker = (TimerPicker) view.findViewById(i);
            if (timerPicker != null) {
                i = R.id.reset_button;
                ImageView imageView2 = (ImageView) view.findViewById(i);
                if (imageView2 != null) {
                    i = R.id.title;
                    TextView textView = (TextView) view.findViewById(i);
                    if (textView != null) {
                        // The cast throws ClassCastException if the view is not a
                        // TimePickerBottomSheetContainer, and it runs only after all four lookups
                        // succeed.
                        return new ViewTimePickerBottomSheetBinding((TimePickerBottomSheetContainer) view, imageView, timerPicker, imageView2, textView);
                    }
                }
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
