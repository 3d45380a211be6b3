package app.ui.style;

import app.feedback.CommonUtils;
import app.util.MiscUtils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Holds fixed chart layout and gradient values for one theme. All fields except label and
 * palette are set once here.
 */
public final class ChartStyle {
    public final int[] strokeColors;
    public final float[] strokePositions;
    public final int[] textColors;
    public final float[] textPositions;
    public final float barSpacing;
    public final float chartWidth;
    public final boolean isDark;
    public final int[] fillColors;
    public final float[] fillPositions;
    public String label;
    public final float pixelScale;
    public RippleButton.ButtonConfig palette;

    public static final class ChartDimensions {
        public final float axisOffset;
        public final float textPadding;
        public final float cornerRadius;
        public final float gridSpacing;
        public final float labelPadding;
        public final float left;
        public final float markerSize;
        public final float right;
        public final float strokeWidth;
        public final float tickLength;
        public final float pixelScale;

        // In the order ButtonLayoutManager.layout passes them: the icon's width and its outer inset on
        // each side, then the insets that its layout lambda reads as these names.
        public ChartDimensions(float cornerRadius, float left, float right, float axisOffset, float textPadding, float pixelScale, float markerSize, float labelPadding, float tickLength, float gridSpacing, float strokeWidth) {
            this.axisOffset = axisOffset;
            this.textPadding = textPadding;
            this.cornerRadius = cornerRadius;
            this.gridSpacing = gridSpacing;
            this.labelPadding = labelPadding;
            this.left = left;
            this.markerSize = markerSize;
            this.right = right;
            this.strokeWidth = strokeWidth;
            this.tickLength = tickLength;
            this.pixelScale = pixelScale;
        }
    }

    public ChartStyle(boolean isDark) {
        this.isDark = isDark;
        palette = RippleButton.ButtonConfig.Companion.getDEFAULT();
        this.chartWidth = CommonUtils.toPixels(328.0f, 1);
        // Chart width expressed in units of 50dp.
        this.pixelScale = this.chartWidth / TypedValue.applyDimension(1, 50.0f, Resources.getSystem().getDisplayMetrics());
        this.barSpacing = 7.6f;
        // Computed once from the initial palette. Assigning palette later does not update
        // label.
        this.label = MiscUtils.concatIntWithSuffix(palette.getDiscount(), "-", "%");
        // Each colors array pairs with the stops array of the same length: 5/5, 3/3 and 2/2. Stops
        // rise from 0 to 1, so keep both arrays in step when editing.
        this.fillColors = new int[]{-13290184, -13290184, -12105909, -13092804, -12632253};
        this.fillPositions = new float[]{0.0f, 0.25f, 0.52f, 0.77f, 1.0f};
        this.textColors = new int[]{-12689, -7251, -13466};
        this.textPositions = new float[]{0.0f, 0.51f, 1.0f};
        this.strokeColors = new int[]{-1093019, -1696948};
        this.strokePositions = new float[]{0.0f, 1.0f};
    }
}
