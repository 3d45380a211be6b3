/*
 * Rebuilds CrossPromotionDrawerLayout.SavedState from a Parcel when the platform restores state.
 * The form without a class loader passes null, and newArray returns a typed array of the requested
 * size.
 */
package com.zenrolio.foundation.android.userinteraction.drawer;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<CrossPromotionDrawerLayout.SavedState> {
	@Override
	public CrossPromotionDrawerLayout.SavedState createFromParcel(Parcel in) {
		return new CrossPromotionDrawerLayout.SavedState(in, null);
	}

	@Override
	public CrossPromotionDrawerLayout.SavedState createFromParcel(Parcel in, ClassLoader loader) {
		return new CrossPromotionDrawerLayout.SavedState(in, loader);
	}

	@Override
	public CrossPromotionDrawerLayout.SavedState[] newArray(int size) {
		return new CrossPromotionDrawerLayout.SavedState[size];
	}
}
