/*
 * Lays out a header image followed by one CrossPromotionView per app, either as a single centred
 * column or as a grid of up to three columns. populate builds the children with the header at
 * index 0 and the apps from index 1, and both measure and layout rely on that order. populate also
 * attaches an impression tracker to the parent ScrollView's scroll events. onMeasure chooses the
 * mode, spacing, column count and row count and stores them in fields, and onLayout then reads
 * them, so each layout depends on the last measure pass.
 */
package com.zenrolio.foundation.android.userinteraction.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import app.lanvitec.LanviTecImpressionTracker;
import drawer.AppClickListener;
import drawer.AppInfo;
import drawer.CrossPromotionView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LanviTecDrawerPlusAppListView extends ViewGroup {
    public AppClickListener appClickListener;
    public List<AppInfo> apps;
    /**
     * columnCount, rowCount, spacing and useGrid are written by onMeasure and read by onLayout.
     * They stay at their defaults until the first measure with children.
     */
    public int columnCount;
    public ImageView headerImage;
    /**
     * Item size limits in pixels, set from density-independent values by initDimensions.
     */
    public int itemMaxSize;
    public int itemMinSize;
    public int rowCount;
    /**
     * Null until populate runs, which is why onVisibilityChanged checks it.
     */
    public LanviTecImpressionTracker scrollListener;
    public int spacing;
    public boolean useGrid;
    // A tap on an app's view tells the click listener which app it shows.
    public final OnClickListener itemClickListener =
            view -> appClickListener.onAppClicked(((CrossPromotionView) view).getCrossPromotionApp());

    public LanviTecDrawerPlusAppListView(Context context) {
        super(context);
        initDimensions();
    }

    public LanviTecDrawerPlusAppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    public LanviTecDrawerPlusAppListView(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }

    public LanviTecDrawerPlusAppListView(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDimensions();
    }

    public final void initDimensions() {
        // Scales 120 and 80 by the display density; at density 2.0 that gives 240 and 160 pixels,
        // and the int cast truncates any fraction.
        itemMaxSize = (int) (120F * getContext().getResources().getDisplayMetrics().density);
        itemMinSize = (int) (80F * getContext().getResources().getDisplayMetrics().density);
    }

    public final void populate(List<AppInfo> apps, boolean isNetworkAvailable) {
        // Keeps a read-only view of the caller's list, which the tracker also receives; later
        // changes to the caller's list show through it.
        this.apps = Collections.unmodifiableList(apps);
        // Clearing first makes repeated calls replace the children rather than add to them, which
        // keeps the header at index 0.
        removeAllViews();

        headerImage = new ImageView(getContext());
        headerImage.setLayoutParams(new LayoutParams(-1, -2));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the header's height is capped at 40 dp.
        headerImage.setMaxHeight(
                (int) TypedValue.applyDimension(1, 40.0F, getResources().getDisplayMetrics()));
        headerImage.setAdjustViewBounds(true);
        headerImage.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
        headerImage.setImageResource(2131231220);
        addView(headerImage);

        for (AppInfo app : apps) {
            CrossPromotionView appView = new CrossPromotionView(getContext());
            appView.app = app;
            appView.titleView.setText(app.title);
            int img = app.iconResId;
            // With a network, Picasso loads the icon resource and shows a placeholder until it is
            // ready; without one, the resource is set directly.
            if (isNetworkAvailable) {
                Picasso.get()
                        .load(img)
                        .placeholder(2131231069)
                        .into(appView.iconView);
            } else {
                appView.iconView.setImageResource(img);
            }
            appView.setLayoutParams(new LayoutParams(-1, -2));
            appView.setOnClickListener(itemClickListener);
            addView(appView);
        }

        // The tracker is created after all children exist, so it gets the complete app list. The
        // cast on the next step needs the parent to already be a ScrollView; with another parent
        // it throws ClassCastException, and with no parent it throws NullPointerException.
        scrollListener = new LanviTecImpressionTracker(this, this.apps);

        ((ScrollView) getParent())
                .getViewTreeObserver()
                .addOnScrollChangedListener(scrollListener);
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(-1, -2);
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.LayoutParams(getContext(), attrs);
    }

    @Override
    public final LayoutParams generateLayoutParams(LayoutParams lp) {
        return new ViewGroup.LayoutParams(lp);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // A view that has never been populated has no header, so it returns before touching
        // headerImage.
        if (getChildCount() == 0) {
            return;
        }

        int width = r - l;
        int top = 0;
        headerImage.layout(0, top, width, top + headerImage.getMeasuredHeight());
        top += headerImage.getMeasuredHeight();

        int helper;
        int imageLeft;
        int imageTop;
        int imageWidth;
        int imageHeight;
        if (useGrid) {
            // helper is the width of one grid cell once spacing is removed from both sides; width
            // 600, spacing 15 and 3 columns give 190.
            helper = (width - 2 * spacing) / columnCount;

            for (int row = 0; row < rowCount; ++row) {
                int maxHeight = 0;
                for (int col = 0; col < columnCount; ++col) {
                    // The +1 skips the header. The bound check stops at the last app when the
                    // final row is only partly filled.
                    int pos = row * columnCount + col + 1;
                    if (pos <= getChildCount() - 1) {
                        View iconView = getChildAt(pos);
                        imageWidth = iconView.getMeasuredWidth();
                        imageHeight = iconView.getMeasuredHeight();
                        // Centres the item in its cell, then shifts it by spacing. With cell 190,
                        // item 160 and col 1, this gives 190 + 15 + 15 = 220.
                        imageLeft = col * helper + (helper - imageWidth) / 2;
                        imageTop = top;
                        imageLeft += spacing;
                        imageTop += spacing;
                        iconView.layout(
                                imageLeft, imageTop, imageLeft + imageWidth, imageTop + imageHeight);
                        maxHeight = Math.max(maxHeight, imageHeight);
                    }
                }

                // Each row moves down by its tallest item plus spacing above and below, which is
                // the same amount onMeasure added for that row.
                top += maxHeight + spacing * 2;
            }
        } else {
            for (int i = 1; i < getChildCount(); i++) {
                View iconView = getChildAt(i);
                imageWidth = iconView.getMeasuredWidth();
                imageHeight = iconView.getMeasuredHeight();
                // Centres each item in the width left after the outer spacing, then offsets it by
                // spacing.
                imageLeft = (width - 2 * spacing - imageWidth) / 2;
                imageTop = top;
                imageLeft += spacing;
                imageTop += spacing;
                iconView.layout(
                        imageLeft, imageTop, imageLeft + imageWidth, imageTop + imageHeight);
                top += imageHeight + spacing * 2;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children, the default ViewGroup measurement is used and the layout fields keep
        // their old values.
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);

        int totalHeight = 0;
        int widthSpec =
                MeasureSpec.
                        makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The header gets exactly the full width and whatever height it asks for, up to its max
        // height.
        headerImage.measure(widthSpec, MeasureSpec.UNSPECIFIED);
        totalHeight += headerImage.getMeasuredHeight();

        // A zero height size falls back to the parent's height from its last measure.
        int layoutHeight = height == 0 ? ((View) getParent()).getMeasuredHeight() : height;

        float ratio = (float) width;
        // Use a grid unless the available area is at least twice as tall as it is wide
        useGrid = (float) layoutHeight / ratio < 2F;
        // Spacing is 2.5% of the width in grid mode and 5% in column mode, so a width of 600 gives
        // 15 or 30.
        spacing = (int) (ratio * (useGrid ? 0.025F : 0.05F));
        int childWidth;
        if (useGrid) {
            childWidth = width - 2 * spacing;
            int maxColumns = 3;

            // Tries 3 columns, then 2, and takes the first where a cell minus its spacing exceeds
            // itemMinSize; if neither does, columnCount ends as 1. For example, width 600 with
            // spacing 15 leaves 570; 570/3 - 30 = 160 is not above 160 at density 2.0, but 570/2 -
            // 30 = 255 is, so 2 columns are chosen.
            for (int i = maxColumns; i > 1; --i) {
                if (childWidth / i - spacing * 2 > itemMinSize) {
                    columnCount = i;
                    break;
                }

                columnCount = 1;
            }

            // The item width is the cell width minus spacing on both sides, clamped to itemMinSize
            // and itemMaxSize. The lower clamp runs last, so it wins if the two conflict; in the
            // two-column example 255 becomes 240.
            childWidth = (width - 2 * spacing) / columnCount - spacing * 2;
            if (childWidth > itemMaxSize) {
                childWidth = itemMaxSize;
            }

            if (childWidth < itemMinSize) {
                childWidth = itemMinSize;
            }

            int spec =
                    MeasureSpec.
                            makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);

            int rCount = getChildCount() - 1;
            rowCount = rCount / columnCount;

            // Rounds up so that a partly filled last row is counted: 7 apps in 3 columns give 2
            // rows plus a remainder of 1, so 3 rows.
            rowCount = (getChildCount() - 1) % columnCount > 0 ? rowCount + 1 : rowCount;

            for (int row = 0; row < rowCount; ++row) {
                int maxHeight = 0;
                for (int col = 0; col < columnCount; ++col) {
                    int pos = row * columnCount + col + 1;
                    if (pos <= getChildCount() - 1) {
                        View iconView = getChildAt(pos);
                        // Each item is measured exactly at childWidth in both directions, and each
                        // row adds its tallest measured height plus twice the spacing.
                        iconView.measure(spec, spec);
                        maxHeight = Math.max(maxHeight, iconView.getMeasuredHeight());
                    }
                }

                totalHeight += maxHeight + spacing * 2;
            }
        } else {
            // Column mode takes spacing off each side twice, giving width - 4 × spacing, capped at
            // itemMaxSize. Width 600 with spacing 30 gives 480, which is capped to 240 at density
            // 2.0.
            childWidth = Math.min(
                    width - 2 * spacing - spacing * 2, itemMaxSize);

            // Uses the same zero-height fallback, then subtracts the header. If both heights are
            // zero the result is at most zero, and the shrink step below is skipped.
            int parentHeight = height == 0 ? ((View) getParent()).getMeasuredHeight() : height;
            int headerHeight = headerImage.getMeasuredHeight();
            if (parentHeight == 0) {
                parentHeight = height - headerHeight;
            } else {
                parentHeight = parentHeight - headerHeight;
            }

            // Shrink the items so that up to this many fit into the available height
            int maxItems = 6;
            // Only apps are counted, and at most six are fitted into the height; any further items
            // extend below.
            int iconCount = Math.min(maxItems, getChildCount() - 1);
            if (parentHeight > 0
                    && (childWidth +  spacing * 2) * iconCount > parentHeight) {
                // The new width is each item's share of the height minus spacing, but never below
                // 57% of the old width and never above itemMaxSize. With parentHeight 1000, six
                // items, spacing 30 and width 240, the share is 1000/6 - 60 = 106, which is raised
                // to the floor of 0.57 × 240 = 136.
                childWidth =
                        Math.min(Math.max(parentHeight / iconCount - spacing * 2,
                                        (int) (0.57F * (float) childWidth)),
                                itemMaxSize);
            }

            int widthMS =
                    MeasureSpec.
                            makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            for (int i = 1; i < getChildCount(); i++) {
                View iconView = getChildAt(i);
                iconView.measure(widthMS, widthMS);
                int iconHeight = iconView.getMeasuredHeight();
                totalHeight += iconHeight + spacing * 2;
            }
        }

        // The view is at least as tall as the height size, and otherwise as tall as its content
        // plus one trailing spacing.
        setMeasuredDimension(width, Math.max(totalHeight + spacing, height));
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reacts only to visibility changes of the direct parent, and only once populate has
        // created the tracker.
        if (scrollListener != null && changedView == getParent()) {
            if (visibility == View.VISIBLE) {
                // When the parent becomes visible, the apps currently on screen are logged.
                scrollListener.logVisibleApps();
            } else {
                // Empties shownApps while the parent is hidden, so the tracker starts from an
                // empty set the next time it is shown.
                scrollListener.shownApps.clear();
            }
        }
    }

    /**
     * Must be called before any app is tapped, because itemClickListener calls this listener
     * without a null check.
     */
    public void setAppClickListener(AppClickListener appClickListener) {
        this.appClickListener = appClickListener;
    }

}
