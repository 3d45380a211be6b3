/*
 * Binds a layout whose root is a NativeAdContainer, performing no child lookups.
 */
package com.zenrolio.timerplus.feature.settings.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.zenrolio.timerplus.feature.ads.nativead.NativeAdContainer;

public final class ViewPreferenceNativeAdBinding implements ViewBinding {
    public final NativeAdContainer rootView;
    /**
     * Always the same object as rootView, because bind passes the one view for both parameters.
     */
    public final NativeAdContainer nativeAdContainer;

    public ViewPreferenceNativeAdBinding(NativeAdContainer rootView, NativeAdContainer nativeAdContainer) {
        this.rootView = rootView;
        this.nativeAdContainer = nativeAdContainer;
    }

    @NonNull
    public static ViewPreferenceNativeAdBinding bind(@NonNull View view) {
        // A null view fails here with the message rootView, before the cast is reached.
        if (view == null) throw new NullPointerException("rootView");
        // A root of any other type raises ClassCastException at this cast.
        return new ViewPreferenceNativeAdBinding((NativeAdContainer)view, (NativeAdContainer)view);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
