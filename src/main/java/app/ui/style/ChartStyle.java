package app.ui.style;

import app.feedback.CommonUtils;
import app.util.MiscUtils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Holds fixed chart layout and gradient values for one theme. All fields except label and
 * promotion are set once here.
 */
public final class ChartStyle {
    public final int[] areaColors;
    public final float[] areaStops;
    public final int[] barColors;
    public final float[] barStops;
    public final float barSpacing;
    public final float chartWidth;
    public final boolean isDark;
    public final int[] lineColors;
    public final float[] lineStops;
    public String label;
    public final float pixelScale;
    public ButtonStyle.ButtonConfig promotion;

    public static final class ChartDimensions {
        public final float axisOffset;
        public final float bottom;
        public final float cornerRadius;
        public final float gridSpacing;
        public final float labelPadding;
        public final float left;
        public final float markerSize;
        public final float right;
        public final float strokeWidth;
        public final float tickLength;
        public final float top;

        public ChartDimensions(float axisOffset, float bottom, float cornerRadius, float gridSpacing, float labelPadding, float left, float markerSize, float right, float strokeWidth, float tickLength, float top) {
            this.axisOffset = axisOffset;
            this.bottom = bottom;
            this.cornerRadius = cornerRadius;
            this.gridSpacing = gridSpacing;
            this.labelPadding = labelPadding;
            this.left = left;
            this.markerSize = markerSize;
            this.right = right;
            this.strokeWidth = strokeWidth;
            this.tickLength = tickLength;
            this.top = top;
        }
    }

    public ChartStyle(boolean isDark) {
        this.isDark = isDark;
        promotion = ButtonStyle.ButtonConfig.DEFAULT;
        this.chartWidth = CommonUtils.toPixels(328.0f, 1);
        // Chart width expressed in units of 50dp.
        this.pixelScale = this.chartWidth / TypedValue.applyDimension(1, 50.0f, Resources.getSystem().getDisplayMetrics());
        this.barSpacing = 7.6f;
        // Computed once from the initial promotion. Assigning promotion later does not update
        // label.
        this.label = MiscUtils.concatIntWithSuffix(promotion.discount, "-", "%");
        // Each colors array pairs with the stops array of the same length: 5/5, 3/3 and 2/2. Stops
        // rise from 0 to 1, so keep both arrays in step when editing.
        this.lineColors = new int[]{-13290184, -13290184, -12105909, -13092804, -12632253};
        this.lineStops = new float[]{0.0f, 0.25f, 0.52f, 0.77f, 1.0f};
        this.barColors = new int[]{-12689, -7251, -13466};
        this.barStops = new float[]{0.0f, 0.51f, 1.0f};
        this.areaColors = new int[]{-1093019, -1696948};
        this.areaStops = new float[]{0.0f, 1.0f};
    }
}
