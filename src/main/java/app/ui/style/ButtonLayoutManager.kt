package app.ui.style

import alarmsound.DispatchLambda
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.TypedValue
import app.feedback.CommonUtils

internal class ButtonLayoutManager(
    private val params: ChartStyle
) {

    companion object {

        /**
         * Binary-searches the largest text size in 0..maxHeight whose bounds fit. A zero limit
         * means that side is unbounded. With both limits zero, the paint is left untouched.
         */
        fun fitTextSize(paint: Paint, text: String, bounds: Rect, maxWidth: Float, maxHeight: Float) {
            if (maxWidth == 0f && maxHeight == 0f) return

            var high = maxHeight
            var low = 0f
            // Stays maxHeight only if no tried size fits.
            var best = high

            // The 0.1 steps make the bounds cross, so the loop ends with about 0.1 px precision.
            // With maxHeight 40, it tries 20, then 30.05 if 20 fits.
            while (low <= high) {
                val mid = (high + low) / 2
                paint.textSize = mid

                // The result is written into the caller's bounds. It holds the measurement of the
                // last size tried, which need not be the chosen one.
                paint.getTextBounds(text, 0, text.length, bounds)

                val fits = (maxWidth == 0f || bounds.width() <= maxWidth) &&
                        (maxHeight == 0f || bounds.height() <= maxHeight)

                if (fits) {
                    low = mid + 0.1f
                    best = mid
                } else {
                    high = mid - 0.1f
                }
            }

            paint.textSize = best
        }

    }

    /**
     * Swaps which side gets each horizontal inset below.
     */
    private val rtl = params.isDark

    private val bounds = RectF()
    private val textBounds = Rect()
    private val tempRect = Rect()

    private val iconBounds = RectF()
    private val iconRect = Rect()

    private val tempRectF = RectF()

    private val outlinePath = Path()
    private val fillPaint = Paint()
    private val clipPath = Path()
    private val strokePaint = Paint()
    private val shadowPaint = Paint().apply {
        color = Color.TRANSPARENT
        setShadowLayer(CommonUtils.toPixels(1.4f, 1), 0f, CommonUtils.toPixels(2f, 1), 0x30000000)
    }

    private val titlePaint = Paint().apply {
        typeface = Typeface.DEFAULT_BOLD
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22.55f, Resources.getSystem().displayMetrics)
        textAlign = Paint.Align.CENTER
    }

    /**
     * Copied from titlePaint, so the shadow matches the title's typeface, size and alignment.
     */
    private val titleShadowPaint = Paint(titlePaint).apply {
        color = Color.TRANSPARENT
        setShadowLayer(CommonUtils.toPixels(3.34f, 1), 0f, CommonUtils.toPixels(1.84f, 1), 0x70000000)
    }

    private val subtitlePaint = Paint().apply {
        typeface = Typeface.DEFAULT_BOLD
        color = -1
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, Resources.getSystem().displayMetrics)
        textAlign = Paint.Align.CENTER
        setShadowLayer(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.6f, Resources.getSystem().displayMetrics),
            0f,
            CommonUtils.toPixels(2f, 1),
            0x28000000
        )
    }

    /**
     * The dp insets are scaled by bounds width over chartWidth. For example, a 540 px width with
     * chartWidth 360 gives 1.5, so 34 dp at density 2 (68 px) becomes 102 px.
     */
    fun layout() {
        val scale = bounds.width() / params.chartWidth

        fun layout(block: (ChartStyle.ChartDimensions) -> Unit) {
            block(
                ChartStyle.ChartDimensions(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34f, Resources.getSystem().displayMetrics) * scale,
                    (if (rtl) 0f else CommonUtils.toPixels(12f, 1)) * scale,
                    (if (rtl) CommonUtils.toPixels(12f, 1) else 0f) * scale,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics) * scale,
                    (if (rtl) CommonUtils.toPixels(4f, 1) else CommonUtils.toPixels(12f, 1)) * scale,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics) * scale,
                    (if (rtl) CommonUtils.toPixels(12f, 1) else CommonUtils.toPixels(4f, 1)) * scale,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, Resources.getSystem().displayMetrics) * scale,
                    (if (rtl) CommonUtils.toPixels(10f, 1) else CommonUtils.toPixels(1f, 1)) * scale,
                    (if (rtl) CommonUtils.toPixels(1f, 1) else CommonUtils.toPixels(10f, 1)) * scale,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics) * scale
                )
            )
        }

        layout(DispatchLambda(this, 19))
    }

}
