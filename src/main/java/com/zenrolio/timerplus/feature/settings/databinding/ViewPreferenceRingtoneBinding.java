/*
 * Binds a RelativeLayout root that holds a check ImageView, an EqualizerView and a ringtone name
 * TextView, and keeps all three as fields. bind looks them up in that order, stops at the first
 * missing one and reports its resource name. getRoot returns the root.
 */
package com.zenrolio.timerplus.feature.settings.databinding;

import com.zenrolio.timerplus.R;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrolio.timerplus.commons.ui.widgets.equalizer.EqualizerView;

public final class ViewPreferenceRingtoneBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView check;
    public final EqualizerView equalizer;
    public final TextView ringtoneName;

    public ViewPreferenceRingtoneBinding(RelativeLayout relativeLayout, ImageView check, EqualizerView equalizer, TextView ringtoneName) {
        this.rootView = relativeLayout;
        this.check = check;
        this.equalizer = equalizer;
        this.ringtoneName = ringtoneName;
    }

    @NonNull
    public static ViewPreferenceRingtoneBinding bind(@NonNull View view) {
        // id records the current lookup so the exception below names the first view not found.
        int id = R.id.check;
        ImageView check = (ImageView)view.findViewById(R.id.check);
        if (check != null) {
            id = R.id.equalizer;
            EqualizerView equalizer = (EqualizerView)view.findViewById(R.id.equalizer);
            if (equalizer != null) {
                id = R.id.ringtone_name;
                TextView ringtoneName = (TextView)view.findViewById(R.id.ringtone_name);
                if (ringtoneName != null) {
                    // The root is cast only after all three children are found, so a missing child
                    // is reported before a wrong root type.
                    return new ViewPreferenceRingtoneBinding((RelativeLayout)view, check, equalizer, ringtoneName);
                }
            }
        }
        // Example: if check exists but equalizer does not, id is R.id.equalizer here, and the
        // message gives that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
