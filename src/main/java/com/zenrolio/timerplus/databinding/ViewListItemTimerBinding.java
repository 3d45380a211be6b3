package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;
import bindingutil.ViewLookup;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.widget.textview.AutoSizeTextView;

/**
 * Binding for a list row with three icons and three auto-sizing text views.
 */
public final class ViewListItemTimerBinding implements BindingClassHolder {

    @NonNull
    public final AutoSizeTextView subtitle;

    @NonNull
    public final ImageView startIcon;

    @NonNull
    public final AutoSizeTextView secondarySubtitle;

    @NonNull
    public final AutoSizeTextView title;

    @NonNull
    public final ImageView endIcon;

    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView icon;

    /**
     * startIcon, icon and endIcon share a type, as do title, secondarySubtitle and subtitle. Keep
     * the arguments in this order, because a swap still compiles.
     */
    public ViewListItemTimerBinding(@NonNull View rootView, @NonNull ImageView startIcon, @NonNull AutoSizeTextView title, @NonNull ImageView icon, @NonNull ImageView endIcon, @NonNull AutoSizeTextView secondarySubtitle, @NonNull AutoSizeTextView subtitle) {
        this.rootView = rootView;
        this.startIcon = startIcon;
        this.title = title;
        this.icon = icon;
        this.endIcon = endIcon;
        this.secondarySubtitle = secondarySubtitle;
        this.subtitle = subtitle;
    }

    @NonNull
    public static ViewListItemTimerBinding bind(@NonNull View rootView) {
        int i = 2131427668;
        ImageView startIcon = (ImageView) ViewLookup.findChildViewById(i, rootView);
        if (startIcon != null) {
            i = 2131427670;
            AutoSizeTextView title = (AutoSizeTextView) ViewLookup.findChildViewById(i, rootView);
            if (title != null) {
                i = 2131427821;
                ImageView icon = (ImageView) ViewLookup.findChildViewById(i, rootView);
                if (icon != null) {
                    i = 2131427823;
                    ImageView endIcon = (ImageView) ViewLookup.findChildViewById(i, rootView);
                    if (endIcon != null) {
                        i = 2131427824;
                        AutoSizeTextView secondarySubtitle = (AutoSizeTextView) ViewLookup.findChildViewById(i, rootView);
                        if (secondarySubtitle != null) {
                            i = 2131428048;
                            AutoSizeTextView subtitle = (AutoSizeTextView) ViewLookup.findChildViewById(i, rootView);
                            if (subtitle != null) {
                                return new ViewListItemTimerBinding(rootView, startIcon, title, icon, endIcon, secondarySubtitle, subtitle);
                            }
                        }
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
