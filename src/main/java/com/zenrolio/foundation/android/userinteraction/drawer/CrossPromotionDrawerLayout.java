package com.zenrolio.foundation.android.userinteraction.drawer;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.analytics.Analytics;
import app.analytics.events.CustomEvent;
import app.analytics.events.EventParameter;
import app.purchase2.GooglePlayStoreIntent;
import app.purchase2.PurchaseManager;
import com.zenrolio.foundation.advertising.inhouse.IntentActivityUtils;
import contextutils.FindActivityKt;
import drawer.AppInfo;

/**
 * The main screen's navigation drawer. The content slides along with the opening drawer, the lock
 * mode goes back to unlocked on close, and a pending {@link #closeCallback} runs once the drawer has
 * closed (see {@link DrawerListenerAdapter}).
 */
public class CrossPromotionDrawerLayout extends DrawerLayout {

	/** Runs once after the next close of the drawer, then is cleared. */
	public View.OnClickListener closeCallback;

	/** Whether the cross-promotion list may show here at all (the main screen allows it except in landscape). */
	private boolean crossPromotionAllowed = true;

	/**
	 * Whether the cross-promotion list's icons go through Picasso (its populate's network flag); false:
	 * the bundled icons are set directly.
	 */
	public boolean promotionAnalytics;

	/** Set once the drawer setup has filled the cross-promotion list. */
	private boolean crossPromotionEnabled;

	public CrossPromotionDrawerLayout(Context context) {
		this(context, null);
	}

	public CrossPromotionDrawerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, androidx.drawerlayout.R.attr.drawerLayoutStyle);
	}

	public CrossPromotionDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		addDrawerListener(new DrawerListenerAdapter(this));
	}

	/** Allows or forbids the cross-promotion list (child 1) on this screen. */
	public void m(boolean allowed) {
		crossPromotionAllowed = allowed;
		updateCrossPromotion();
	}

	public void setCrossPromotionEnabled(boolean enabled) {
		crossPromotionEnabled = enabled;
		updateCrossPromotion();
	}

	/** A promoted app was tapped: its store page opens, and the tap is logged. */
	public void onAppClicked(AppInfo app) {
		Context context = getContext();
		Intent intent = GooglePlayStoreIntent.INSTANCE.createIntent(context, app.getPackageInfo().getPackageName(), context.getPackageName(), "CrossPromotionDrawer");
		IntentActivityUtils.startActivitySafely(context, intent);
		Analytics.INSTANCE.logEvent(new CustomEvent("CrossPromotionAppClick", new EventParameter("app", app.name())));
	}

	/**
	 * A tap on the cross-promotion list outside its apps closes the drawer and opens the purchase
	 * screen, as the toolbar's PRO button does (placement "crossPromotionDrawer").
	 */
	public void openInAppBilling(View view) {
		closeDrawers();
		PurchaseManager.getInstance().configuration.showPurchaseScreen(FindActivityKt.findActivity(getContext()), "crossPromotionDrawer");
	}

	/** Child 1 holds the cross-promotion list; it shows only while enabled and allowed. */
	private void updateCrossPromotion() {
		View container = getChildAt(1);
		if (container != null) {
			container.setVisibility(crossPromotionEnabled && crossPromotionAllowed ? View.VISIBLE : View.GONE);
		}
	}

	/** Moves the content (every child that is not a drawer) along with the drawer edge. */
	public void applySlideOffset(float slideOffset) {
		View drawer = findDrawerView(GravityCompat.START);
		if (drawer == null) {
			return;
		}
		float shift = drawer.getWidth() * slideOffset;
		if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
			shift = -shift;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!isDrawerView(child)) {
				child.setTranslationX(shift);
			}
		}
	}

	private View findDrawerView(int gravity) {
		int absolute = GravityCompat.getAbsoluteGravity(gravity, getLayoutDirection());
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childGravity = GravityCompat.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection());
			if ((childGravity & absolute) == absolute) {
				return child;
			}
		}
		return null;
	}

	private static boolean isDrawerView(View child) {
		int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
		return (GravityCompat.getAbsoluteGravity(gravity, child.getLayoutDirection()) & (android.view.Gravity.LEFT | android.view.Gravity.RIGHT)) != 0;
	}

	/** Width of the widest line of the text view's text when laid out in {@code width} pixels. */
	public static float measureTextWidth(TextView textView, int width) {
		CharSequence text = textView.getText();
		StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textView.getPaint(), Math.max(width, 0))
				.setAlignment(Layout.Alignment.ALIGN_NORMAL)
				.build();
		float widest = 0f;
		for (int line = 0; line < layout.getLineCount(); line++) {
			widest = Math.max(widest, layout.getLineWidth(line));
		}
		return widest;
	}

	/** Drawer callbacks with short forms for the slide offset and the close event. */
	public abstract static class DrawerListener implements DrawerLayout.DrawerListener {
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
			onDrawerSlide(slideOffset);
		}

		public void onDrawerSlide(float slideOffset) {
		}

		@Override
		public void onDrawerOpened(View drawerView) {
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			onDrawerClosed();
		}

		public void onDrawerClosed() {
		}

		@Override
		public void onDrawerStateChanged(int newState) {
		}
	}

	public static class SavedState extends DrawerLayout.SavedState {
		public static final android.os.Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		public SavedState(Parcel in, ClassLoader loader) {
			super(in, loader);
		}
	}
}
