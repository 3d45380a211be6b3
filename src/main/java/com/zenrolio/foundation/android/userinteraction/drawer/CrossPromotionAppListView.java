/*
 * Lays out a header image followed by cross-promotion app tiles, as a centered grid or as a single
 * centered column depending on the view's aspect ratio. onMeasure chooses the mode, spacing,
 * column and row counts and square tile sizes, and stores them in fields that onLayout reads, so
 * layout relies on a prior measure pass. Child index 0 is skipped as the header slot, while
 * headerView is measured and placed separately. Tapping a tile launches the promoted app or its
 * store page and logs an analytics event.
 */
package com.zenrolio.foundation.android.userinteraction.drawer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrolio.foundation.android.market.GooglePlayAppStore.GooglePlayStoreIntent;

import analytics.AnalyticsEvent;
import analytics.EventParam;
import analytics.Logger;

import crosspromotion.CrossPromotionApp;

import crosspromotionui.CrossPromotionItem;

import intents.IntentLauncher;

import java.util.List;

import services.AnalyticsFacade;

import store.StoreHelper;

import listeners.DrawerHolder;

public class CrossPromotionAppListView extends ViewGroup {
    public interface AppClickListener {
    }

    /**
     * Tile size bounds in pixels, set by initDimensions from 120 dp and 80 dp.
     */
    public int maxItemSize;
    public int minItemSize;
    /**
     * rows, columns, spacing and useGrid are written by onMeasure and read by onLayout.
     */
    public int rows;
    public int columns;
    public int spacing;
    public boolean useGrid;
    public List<CrossPromotionApp> crossPromotionApps;
    public AppClickListener appClickListener;
    /**
     * Must be set whenever the view has children, because measure and layout dereference it
     * without a check.
     */
    public ImageView headerView;

    public final View.OnClickListener appClickHandler = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (appClickListener == null) {
                return;
            }
            // The cast assumes the tapped view is a CrossPromotionItem and the listener is a
            // DrawerHolder whose drawerLayout is a CrossPromotionDrawerLayout; any other type
            // throws ClassCastException.
            CrossPromotionApp crossPromotionApp = ((CrossPromotionItem) view).getCrossPromotionApp();
            View drawer = (CrossPromotionDrawerLayout) ((DrawerHolder) appClickListener).drawerLayout;
            Context context = drawer.getContext();
            // Prefer the alternative package when it is already installed
            boolean alternativeInstalled = false;
            if (crossPromotionApp.alternativePackageName != null) {
                try {
                    // getPackageInfo throws NameNotFoundException for a missing package, which is
                    // how presence is detected here.
                    context.getPackageManager().getPackageInfo(crossPromotionApp.alternativePackageName, 0);
                    alternativeInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed
                }
            }
            String packageName = alternativeInstalled ? crossPromotionApp.alternativePackageName : crossPromotionApp.packageName;
            String source = StoreHelper.getSource(context);
            GooglePlayStoreIntent intent = new GooglePlayStoreIntent(context, packageName, source, "CrossPromotionDrawer");
            // An installed app is launched directly; otherwise the store intent built above is
            // started.
            if (StoreHelper.isInstalled(context, packageName)) {
                IntentLauncher.startActivity(context, context.getPackageManager().getLaunchIntentForPackage(packageName));
            } else {
                IntentLauncher.startActivity(context, intent);
            }
            // Checked again after launching; when installed, " installed" is appended, so package
            // p is logged as "p installed".
            boolean installed = StoreHelper.isInstalled(context, packageName);
            Logger logger = ((AnalyticsFacade) AnalyticsFacade.getInstance()).getLogger();
            EventParam[] params = new EventParam[1];
            params[0] = new EventParam<>("app", packageName + (installed ? " installed" : ""));
            logger.logEvent(new AnalyticsEvent("CrossPromotionAppClick", params));
        }
    };

    public CrossPromotionAppListView(Context context) {
        super(context);
        initDimensions();
    }

    public CrossPromotionAppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    public CrossPromotionAppListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDimensions();
    }

    public CrossPromotionAppListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDimensions();
    }

    public final void initDimensions() {
        // Truncated to int; for example, density 2.0 gives 240 px and 160 px.
        this.maxItemSize = (int) (120.0f * getContext().getResources().getDisplayMetrics().density);
        this.minItemSize = (int) (80.0f * getContext().getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // With no children, nothing is placed and headerView is not touched.
        if (getChildCount() == 0) {
            return;
        }
        int width = r - l;
        int y = 0;
        headerView.layout(0, 0, width, headerView.getMeasuredHeight()); // header
        y += headerView.getMeasuredHeight();
        if (useGrid) {
            // Column slot width; for example, width 1000, spacing 25 and 3 columns give (1000 -
            // 50) / 3 = 316.
            int width2 = (width - (spacing * 2)) / columns;
            for (int row = 0; row < rows; row++) {
                int columnIndex = 0;
                int rowHeight = 0;
                for (int column = 0; column < columns; column++) {
                    // The +1 skips the header at child 0. Empty cells after the last tile still
                    // advance columnIndex.
                    if ((((columns * row) + column) + 1) <= getChildCount() - 1) { // header
                        View v = getChildAt(((columns * row) + column) + 1); // header
                        int w = v.getMeasuredWidth();
                        int h = v.getMeasuredHeight();
                        // x is the slot start plus the centering offset plus left spacing. For a
                        // 240-wide tile in a 316 slot the offset is 38, so column 1 starts at 316
                        // + 38 + 25 = 379.
                        int x = columnIndex * width2;
                        x +=  // horizontally center in the allotted space.
                                (width2 - w) / 2;
                        x += spacing;
                        int childTop = y + spacing;
                        v.layout(x, childTop, x + w, childTop + h);
                        rowHeight = Math.max(rowHeight, h);
                    }
                    columnIndex++;
                }
                // Each row advances by its tallest tile plus spacing above and below, matching the
                // height added in onMeasure.
                y += rowHeight + spacing * 2;
            }
        } else {
            for (int i = 1; i < getChildCount(); i++) { // header
                View v = getChildAt(i);
                int maxWidth = v.getMeasuredWidth();
                int maxHeight = v.getMeasuredHeight();
                // Centers the tile within the width left after spacing on both sides.
                int childLeft = spacing + (width - (spacing * 2) - maxWidth) / 2;
                int childTop = y + spacing;
                v.layout(childLeft, childTop, childLeft + maxWidth, childTop + maxHeight);
                y += maxHeight + spacing * 2;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A height spec of 0 is UNSPECIFIED with size 0, so the header takes its own height at the
        // exact parent width.
        headerView.measure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY), 0); // header
        int measuredHeight = headerView.getMeasuredHeight();
        // When the spec height is 0, the parent's measured height is used instead. A ratio below 2
        // selects the grid: 1000 wide by 1500 tall gives 1.5, a grid; 1000 by 2500 gives 2.5, a
        // list.
        boolean isWide = ((height == 0 ? ((View) getParent()).getMeasuredHeight() : height) / ((float) parentWidth)) < 2.0f;
        useGrid = isWide;
        // Spacing is 2.5% of the width for the grid and 5% for the list; for a 1000 px width that
        // is 25 or 50.
        spacing = (int) (parentWidth * (isWide ? 0.025f : 0.05f));
        if (isWide) {
            int w = parentWidth;
            int availableWidth = w - (spacing * 2);
            int use = 1;
            // Tries 3 and then 2 columns and keeps the first whose cell minus spacing exceeds
            // minItemSize, falling back to 1. With 950 available, spacing 25 and a minimum of 160:
            // 316 - 50 = 266 > 160, so 3 columns.
            int c = 3;
            while (true) {
                if (c <= 1) {
                    break;
                }
                if ((availableWidth / c) - (spacing * 2) > minItemSize) {
                    use = c;
                    break;
                }
                c--;
            }
            columns = use;
            int height2 = (w - (spacing * 2)) / columns;
            int childSize = height2 - (spacing * 2);
            // The size is clamped to the range [minItemSize, maxItemSize]; the 266 above becomes
            // 240 when the maximum is 240.
            if (childSize > maxItemSize) {
                childSize = maxItemSize;
            }
            if (childSize < minItemSize) {
                childSize = minItemSize;
            }
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = childWidthMeasureSpec;
            // Ceiling division over the tiles, excluding the header: 7 tiles in 3 columns give 2
            // rows plus 1 for the remainder, so 3 rows.
            rows = (getChildCount() - 1) / columns; // header
            if ((getChildCount() - 1) % columns > 0) { // header
                rows++;
            }
            for (int row = 0; row < rows; row++) {
                int rowHeight = 0;
                for (int column = 0; column < columns; column++) {
                    if ((((columns * row) + column) + 1) <= getChildCount() - 1) { // header
                        View child = getChildAt(((columns * row) + column) + 1); // header
                        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                        rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                    }
                }
                measuredHeight += rowHeight + spacing * 2;
            }
        } else {
            int w2 = parentWidth;
            // The list tile leaves spacing twice on each side and is capped at maxItemSize.
            int childWidth = Math.min(w2 - (spacing * 2) - (spacing * 2), maxItemSize);
            int h = height == 0 ? ((View) getParent()).getMeasuredHeight() : height;
            // This branch is reached only when height is 0, so remainingHeight is then zero or
            // negative and the shrink below is skipped.
            int remainingHeight = h == 0 ? height - headerView.getMeasuredHeight() : h - headerView.getMeasuredHeight();
            int itemsNeedingMeasure = Math.min(6, getChildCount() - 1); // header
            // If up to six tiles would not fit, the width shrinks to its per-tile share, but not
            // below 57% of the earlier width. For example, remaining 1200, spacing 50, width 240
            // and 6 tiles: 340 × 6 = 2040 > 1200, the share gives 200 - 100 = 100, and the floor
            // (int)(240 × 0.57) = 136 wins.
            if (remainingHeight > 0 && (spacing * 2 + childWidth) * itemsNeedingMeasure > remainingHeight) {
                childWidth = Math.min(Math.max(remainingHeight / itemsNeedingMeasure - (spacing * 2), (int) (childWidth * 0.57f)), maxItemSize);
            }
            int childWidthMeasureSpec2 = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec2 = childWidthMeasureSpec2;
            for (int i = 1; i < getChildCount(); i++) { // header
                View child2 = getChildAt(i);
                child2.measure(childWidthMeasureSpec2, childHeightMeasureSpec2);
                int h2 = child2.getMeasuredHeight();
                measuredHeight += h2 + spacing * 2;
            }
        }
        // Height is the content plus one trailing spacing, and never less than the spec height;
        // width always takes the spec size.
        setMeasuredDimension(parentWidth, Math.max(spacing + measuredHeight, height));
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        // Children without params default to full width and wrapped height, though onMeasure then
        // sets exact sizes.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final LayoutParams generateLayoutParams(LayoutParams p) {
        return new LayoutParams(p);
    }

    public void setAppClickListener(AppClickListener listener) {
        // Taps do nothing until a listener is set, and the listener must also be a DrawerHolder
        // for the click handler's cast to succeed.
        appClickListener = listener;
    }
}
