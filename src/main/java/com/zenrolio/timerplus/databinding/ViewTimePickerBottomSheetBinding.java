package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;
import bindingutil.ViewLookup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrolio.timerplus.ui.timer.list.widget.TimePickerBottomSheetContainer;
import com.zenrolio.timerplus.ui.timer.list.widget.TimerPicker;

/**
 * The root must be a TimePickerBottomSheetContainer. Holds the icon, close icon, title and timer
 * picker.
 */
public final class ViewTimePickerBottomSheetBinding implements BindingClassHolder {

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TimePickerBottomSheetContainer rootView;

    @NonNull
    public final TimerPicker timerPicker;

    @NonNull
    public final TextView title;

    /**
     * icon comes from the first lookup and closeIcon (imageView) from the third. Both are
     * ImageView, so mixing them up compiles.
     */
    public ViewTimePickerBottomSheetBinding(@NonNull TimePickerBottomSheetContainer rootView, @NonNull ImageView icon, @NonNull TimerPicker timerPicker, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.icon = icon;
        this.timerPicker = timerPicker;
        this.closeIcon = imageView;
        this.title = textView;
    }

    @NonNull
    public static ViewTimePickerBottomSheetBinding bind(@NonNull View view) {
        int i = 2131427510;
        ImageView imageView = (ImageView) ViewLookup.findChildViewById(i, view);
        if (imageView != null) {
            i = 2131427936;
            TimerPicker timerPicker = (TimerPicker) ViewLookup.findChildViewById(i, view);
            if (timerPicker != null) {
                i = 2131427992;
                ImageView imageView2 = (ImageView) ViewLookup.findChildViewById(i, view);
                if (imageView2 != null) {
                    i = 2131428179;
                    TextView textView = (TextView) ViewLookup.findChildViewById(i, view);
                    if (textView != null) {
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
