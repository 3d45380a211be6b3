package com.zenrolio.foundation.android.userconsent;

import android.view.View;

import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout;
import com.zenrolio.foundation.android.userinteraction.drawer.DrawerTextItem;

/**
 * A drawer row's click that first closes the drawer on the given gravity and runs the row's
 * listener once the drawer has closed. Outside an open drawer the listener runs at once.
 */
public final class WrappedClickListener implements View.OnClickListener {
	private final View view;
	private final View.OnClickListener listener;
	private final int drawerGravity;

	public WrappedClickListener(View view, View.OnClickListener listener, int drawerGravity) {
		this.view = view;
		this.listener = listener;
		this.drawerGravity = drawerGravity;
	}

	@Override
	public void onClick(View clicked) {
		CrossPromotionDrawerLayout drawerLayout = DrawerTextItem.findDrawerLayout(view);
		if (drawerLayout == null || !drawerLayout.isDrawerOpen(drawerGravity)) {
			listener.onClick(clicked);
			return;
		}
		drawerLayout.closeCallback = ignored -> listener.onClick(view);
		drawerLayout.closeDrawer(drawerGravity);
	}
}
