package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;
import bindingutil.ViewLookup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrolio.timerplus.commons.ui.widgets.CircularProgressBar;
import com.zenrolio.timerplus.ui.timer.fullscreen.widget.ExtraTimeFullContainer;
import com.zenrolio.timerplus.ui.timer.list.widget.ListItemTimeView;

/**
 * Binding for the circular timer view. The root is stored as a plain View, so bind accepts any
 * view type as root.
 */
public final class ViewCircularTimerBinding implements BindingClassHolder {

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ExtraTimeFullContainer extraTimeContainer;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final ListItemTimeView timeView;

    @NonNull
    public final CircularProgressBar progressBar;

    @NonNull
    public final View rootView;

    @NonNull
    public final View divider;

    /**
     * The third argument, view, becomes divider. Argument order must match the lookup order in
     * bind, not the field declarations.
     */
    public ViewCircularTimerBinding(@NonNull View rootView, @NonNull ExtraTimeFullContainer container, @NonNull View view, @NonNull ImageView icon, @NonNull TextView label, @NonNull CircularProgressBar progressBar, @NonNull ListItemTimeView timeView, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.extraTimeContainer = container;
        this.divider = view;
        this.icon = icon;
        this.label = label;
        this.progressBar = progressBar;
        this.timeView = timeView;
        this.statusText = statusText;
    }

    @NonNull
    public static ViewCircularTimerBinding bind(@NonNull View rootView) {
        // i tracks the ID being looked up so the failure message can name it.
        int i = 2131427618;
        ExtraTimeFullContainer extraTimeContainer = (ExtraTimeFullContainer) ViewLookup.findChildViewById(i, rootView);
        if (extraTimeContainer != null) {
            i = 2131427928;
            View view = ViewLookup.findChildViewById(i, rootView);
            if (view != null) {
                i = 2131427934;
                ImageView icon = (ImageView) ViewLookup.findChildViewById(i, rootView);
                if (icon != null) {
                    i = 2131427935;
                    TextView label = (TextView) ViewLookup.findChildViewById(i, rootView);
                    if (label != null) {
                        i = 2131427966;
                        CircularProgressBar progressBar = (CircularProgressBar) ViewLookup.findChildViewById(i, rootView);
                        if (progressBar != null) {
                            i = 2131428170;
                            ListItemTimeView timeView = (ListItemTimeView) ViewLookup.findChildViewById(i, rootView);
                            if (timeView != null) {
                                i = 2131428195;
                                TextView statusText = (TextView) ViewLookup.findChildViewById(i, rootView);
                                if (statusText != null) {
                                    return new ViewCircularTimerBinding(rootView, extraTimeContainer, view, icon, label, progressBar, timeView, statusText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports only the first missing ID, even if later ones are absent too.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
