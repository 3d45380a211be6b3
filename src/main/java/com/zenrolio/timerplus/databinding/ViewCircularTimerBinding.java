/*
 * Binds the circular timer view. bind runs seven findViewById lookups on the given root in a fixed
 * order and throws a NullPointerException naming the first ID that yields null; otherwise it
 * passes all found views to the constructor. The root is kept as a plain View with no cast, so any
 * view type can serve as root as long as it holds the required children. The fields are public and
 * final and are set once; getRoot returns the root.
 */
package com.zenrolio.timerplus.databinding;

import com.zenrolio.timerplus.R;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrolio.timerplus.commons.ui.widgets.CircularProgressBar;
import com.zenrolio.timerplus.ui.timer.fullscreen.widget.ExtraTimeFullContainer;
import com.zenrolio.timerplus.ui.timer.list.widget.ListItemTimeView;

public final class ViewCircularTimerBinding implements ViewBinding {

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ExtraTimeFullContainer extraTime;

    @NonNull
    public final ImageView phaseIcon;

    @NonNull
    public final TextView phaseName;

    @NonNull
    public final ListItemTimeView time;

    /**
     * Found under ID progress rather than under one named progressBar.
     */
    @NonNull
    public final CircularProgressBar progressBar;

    @NonNull
    public final View rootView;

    /**
     * Plain View, so whatever class sits under pauseOverlayModern is accepted without a cast.
     */
    @NonNull
    public final View pauseOverlayModern;

    /**
     * The third argument, view, becomes pauseOverlayModern. Argument order must match the lookup order in
     * bind, not the field declarations.
     */
    public ViewCircularTimerBinding(@NonNull View rootView, @NonNull ExtraTimeFullContainer container, @NonNull View view, @NonNull ImageView phaseIcon, @NonNull TextView phaseName, @NonNull CircularProgressBar progressBar, @NonNull ListItemTimeView time, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.extraTime = container;
        this.pauseOverlayModern = view;
        this.phaseIcon = phaseIcon;
        this.phaseName = phaseName;
        this.progressBar = progressBar;
        this.time = time;
        this.statusText = statusText;
    }

    @NonNull
    public static ViewCircularTimerBinding bind(@NonNull View rootView) {
        // Each step records its ID in i before the lookup, so on failure i names the missing view.
        // For example, with phaseName absent, the message names phaseName, and progress, time and
        // statusText are never looked up.
        int i = R.id.extraTime;
        ExtraTimeFullContainer extraTime = (ExtraTimeFullContainer) rootView.findViewById(i);
        if (extraTime != null) {
            i = R.id.pauseOverlayModern;
            View view = rootView.findViewById(i);
            if (view != null) {
                i = R.id.phaseIcon;
                ImageView phaseIcon = (ImageView) rootView.findViewById(i);
                if (phaseIcon != null) {
                    i = R.id.phaseName;
                    TextView phaseName = (TextView) rootView.findViewById(i);
                    if (phaseName != null) {
                        i = R.id.progress;
                        CircularProgressBar progressBar = (CircularProgressBar) rootView.findViewById(i);
                        if (progressBar != null) {
                            i = R.id.time;
                            ListItemTimeView time = (ListItemTimeView) rootView.findViewById(i);
                            if (time != null) {
                                i = R.id.statusText;
                                TextView statusText = (TextView) rootView.findViewById(i);
                                if (statusText != null) {
                                    return new ViewCircularTimerBinding(rootView, extraTime, view, phaseIcon, phaseName, progressBar, time, statusText);
                                }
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
