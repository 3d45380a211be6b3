/*
 * Wraps a preference info item: bind rejects a null root with NullPointerException and requires
 * the root to be a FrameLayout, which the holder does not keep.
 */
package com.zenrolio.timerplus.databinding;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Objects;

import s1.a_2;

public final class ItemPreferenceInfoBinding implements a_2 {

    public ItemPreferenceInfoBinding(FrameLayout frameLayout) {
    }

    public static ItemPreferenceInfoBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        return new ItemPreferenceInfoBinding((FrameLayout) view);
    }
}
