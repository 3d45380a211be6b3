/*
 * Forwards drawer events to the CrossPromotionDrawerLayout it holds. Slide progress goes to
 * applySlideOffset. On close, the lock mode is reset to 0 and any stored closeCallback runs once.
 */
package com.zenrolio.foundation.android.userinteraction.drawer;

import android.view.View.OnClickListener;

import android.view.View;

public final class DrawerListenerAdapter extends CrossPromotionDrawerLayout.DrawerListener {
	public final CrossPromotionDrawerLayout drawerLayout;

	public DrawerListenerAdapter(CrossPromotionDrawerLayout drawerLayout) {
		this.drawerLayout = drawerLayout;
	}

	@Override
	public void onDrawerSlide(float slideOffset) {
		drawerLayout.applySlideOffset(slideOffset);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		drawerLayout.setDrawerLockMode(0);
		// run the pending callback once after the drawer has closed
		OnClickListener callback = drawerLayout.closeCallback;
		if (callback != null) {
			callback.onClick(null);
			// The field is cleared after the call, so a later close does not run it again.
			drawerLayout.closeCallback = null;
		}
	}
}
