/*
 * Binds a ringtone preference row: bind finds the check icon, equalizer and ringtone name under a
 * RelativeLayout root and returns them in a holder. If a view is missing, it throws
 * NullPointerException naming the first missing ID. Unlike the other holders shown, this one also
 * keeps the root view as a field.
 */
package com.zenrolio.timerplus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.savedstate.d_2;

import com.zenrolio.timerplus.R;
import com.zenrolio.timerplus.commons.ui.widgets.equalizer.EqualizerView;

import s1.a_2;

public final class ViewPreferenceRingtoneBinding implements a_2 {
    public final RelativeLayout rootView;
    public final ImageView check;
    public final EqualizerView equalizer;
    public final TextView ringtoneName;

    public ViewPreferenceRingtoneBinding(RelativeLayout relativeLayout, ImageView imageView, EqualizerView equalizerView, TextView textView) {
        this.rootView = relativeLayout;
        this.check = imageView;
        this.equalizer = equalizerView;
        this.ringtoneName = textView;
    }

    public static ViewPreferenceRingtoneBinding bind(View view) {
        // i tracks the lookup in progress; if the equalizer is missing, i is R.id.equalizer when
        // the final throw runs, so the message names that ID.
        int i = R.id.check;
        ImageView imageView = (ImageView) d_2.c(view, R.id.check);
        if (imageView != null) {
            i = R.id.equalizer;
            EqualizerView equalizerView = (EqualizerView) d_2.c(view, R.id.equalizer);
            if (equalizerView != null) {
                i = R.id.ringtone_name;
                TextView textView = (TextView) d_2.c(view, R.id.ringtone_name);
                if (textView != null) {
                    // The root is cast only after all three children are found; a root of another
                    // type gives ClassCastException rather than the missing-view error.
                    return new ViewPreferenceRingtoneBinding((RelativeLayout) view, imageView, equalizerView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
