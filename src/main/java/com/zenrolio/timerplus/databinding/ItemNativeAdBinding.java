/*
 * Holds an inflated layout's FrameLayout root so callers can reach it.
 */
package com.zenrolio.timerplus.databinding;

import J0.a_2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class ItemNativeAdBinding implements a_2 {

	public final FrameLayout rootView;

	public ItemNativeAdBinding(FrameLayout frameLayout) {
		this.rootView = frameLayout;
	}

	@NonNull
	public static ItemNativeAdBinding bind(@NonNull View view) {
		// A null view throws at once, naming rootView; a view that is not a FrameLayout fails at
		// the cast instead.
		if (view == null) {
			throw new NullPointerException("rootView");
		}
		return new ItemNativeAdBinding((FrameLayout) view);
	}

	@Override
	public final View a() {
		return this.rootView;
	}
}
