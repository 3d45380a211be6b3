package app.ui.style

import android.content.res.Resources
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.TypedValue
import app.feedback.CommonUtils

internal class ButtonLayoutManager(
    val params: ChartStyle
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
    val rtl = params.isDark

    val bounds = RectF()
    val textBounds = Rect()
    val tempRect = Rect()

    val iconBounds = RectF()
    val iconRect = Rect()

    val tempRectF = RectF()

    val outlinePath = Path()
    val fillPaint = Paint()
    val clipPath = Path()
    val strokePaint = Paint()
    val shadowPaint = Paint().apply {
        color = Color.TRANSPARENT
        setShadowLayer(CommonUtils.toPixels(1.4f, 1), 0f, CommonUtils.toPixels(2f, 1), 0x30000000)
    }

    val titlePaint = Paint().apply {
        typeface = Typeface.DEFAULT_BOLD
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22.55f, Resources.getSystem().displayMetrics)
        textAlign = Paint.Align.CENTER
    }

    /**
     * Copied from titlePaint, so the shadow matches the title's typeface, size and alignment.
     */
    val titleShadowPaint = Paint(titlePaint).apply {
        color = Color.TRANSPARENT
        setShadowLayer(CommonUtils.toPixels(3.34f, 1), 0f, CommonUtils.toPixels(1.84f, 1), 0x70000000)
    }

    val subtitlePaint = Paint().apply {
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

        layout { a ->
            // Lays out the separator, both rounded halves, the icon and text bounds, and the gradients.
            val c = this@ButtonLayoutManager
            val height = c.bounds.height()
            val k = a.axisOffset
            val f1 = 2f
            // Title size is the bounds height minus axisOffset on both sides. For example,
            // height 48 with axisOffset 8 gives 32.
            val f2 = (height - k * f1)
            val p = c.subtitlePaint
            p.textSize = f2
            val a1 = c.params
            val f3 = a1.label
            val g = c.iconRect
            val maxTextSize = 0f
            var textSize = f2
            fitTextSize(p, f3, g, maxTextSize, textSize)
            val c1 = c.bounds
            val b2 = c.rtl
            val i1 = a.tickLength
            val j1 = a.gridSpacing
            // Divider x, measured from the side facing the icon rect. In LTR with right 300,
            // gridSpacing 10, icon width 60 and tickLength 6, this gives 224.
            val f4 = if (b2) c1.left + j1 + g.width() + i1 else c1.right - j1 - g.width() - i1
            val h1 = a.labelPadding
            // Second divider x, labelPadding inward from f4. With the values above and
            // labelPadding 12, LTR gives 212.
            val f5 = f4 + (if (b2) h1 else -h1)
            val i2 = c.outlinePath
            // Both paths are rewound before rebuilding. Without that, each layout pass would
            // append another outline.
            i2.rewind()
            if (b2) {
                val top = c1.top
                val right = c1.right
                val bottom = c1.bottom
                val b3 = a1.palette
                val d1 = b3.topCornerRadius
                val e1 = b3.bottomCornerRadius
                // Radii come in pairs for top-left, top-right, bottom-right and bottom-left.
                // Only the two corners on the outer edge are rounded; the corners on the
                // divider side stay square.
                i2.addRoundRect(f5, top, right, bottom, floatArrayOf(0f, 0f, d1, d1, e1, e1, 0f, 0f), Path.Direction.CW)
            } else {
                val left = c1.left
                val top = c1.top
                val bottom = c1.bottom
                val b3 = a1.palette
                val d1 = b3.topCornerRadius
                val e1 = b3.bottomCornerRadius
                i2.addRoundRect(left, top, f5, bottom, floatArrayOf(d1, d1, 0f, 0f, 0f, 0f, e1, e1), Path.Direction.CW)
            }
            // A triangle is added from f5 at the top, labelPadding toward f4, and back down to
            // f5 at the bottom. The half therefore ends on a slant from (f4, top) to (f5,
            // bottom).
            i2.moveTo(f5, c1.top)
            i2.lineTo((if (b2) -h1 else h1) + f5, c1.top)
            i2.lineTo(f5, c1.bottom)
            i2.lineTo(f5, c1.top)
            val k1 = c.clipPath
            k1.rewind()
            if (b2) {
                val left = c1.left
                val top = c1.top
                val bottom = c1.bottom
                val b3 = a1.palette
                val d1 = b3.topCornerRadius
                val e1 = b3.bottomCornerRadius
                k1.addRoundRect(left, top, f4, bottom, floatArrayOf(d1, d1, 0f, 0f, 0f, 0f, e1, e1), Path.Direction.CW)
            } else {
                val top = c1.top
                val right = c1.right
                val bottom = c1.bottom
                val b3 = a1.palette
                val d1 = b3.topCornerRadius
                val e1 = b3.bottomCornerRadius
                k1.addRoundRect(f4, top, right, bottom, floatArrayOf(0f, 0f, d1, d1, e1, e1, 0f, 0f), Path.Direction.CW)
            }
            // The mirror triangle runs from f4 at the top down to f5 at the bottom. The two
            // halves share the same diagonal edge with no gap or overlap.
            k1.moveTo(f4, c1.top)
            k1.lineTo(f4, c1.bottom)
            k1.lineTo((if (!b2) -h1 else h1) + f4, c1.bottom)
            k1.lineTo(f4, c1.top)
            val a2 = a1.palette.icon
            val d1 = c.textBounds
            // With an icon, its box sits cornerRadius wide at the outer edge, offset by the
            // left or right inset and inset vertically by pixelScale. Without one, the rect is
            // emptied so the text area below starts at the bounds edge.
            if (a2 != null) {
                val d2 = a.pixelScale
                val a3 = a.cornerRadius
                if (b2) {
                    val f6 = c1.right - a.right
                    d1.set((f6 - a3).toInt(), (c1.top + d2).toInt(), f6.toInt(), (c1.bottom - d2).toInt())
                } else {
                    val f6 = c1.left + a.left
                    d1.set(f6.toInt(), (c1.top + d2).toInt(), (f6 + a3).toInt(), (c1.bottom - d2).toInt())
                }
                a2.setBounds(d1)
            } else {
                d1.setEmpty()
            }
            val f6 = c.iconBounds
            val g1 = a.markerSize
            val f7 = a.strokeWidth
            val e1 = a.textPadding
            // The text box runs from the icon's inner side (or the outer bounds edge), plus
            // textPadding, to markerSize before f5. It is inset vertically by strokeWidth.
            if (b2) {
                val f8 = if (!d1.isEmpty) d1.left.toFloat() else c1.right
                f6.set(g1 + f5, c1.top + f7, f8 - e1, c1.bottom - f7)
            } else {
                f6.set((if (!d1.isEmpty) d1.right.toFloat() else c1.left) + e1, c1.top + f7, f5 - g1, c1.bottom - f7)
            }
            val height1 = f6.height()
            val n = c.titlePaint
            n.textSize = height1
            val b3 = a1.palette.text
            val width = f6.width()
            val e2 = c.tempRect
            // Text size starts at the box height and is then fitted to the box width. The
            // fitted bounds land in tempRect.
            fitTextSize(n, b3, e2, width, height1)
            // The shadow paint is sized after fitting so it matches the final text size.
            c.titleShadowPaint.textSize = n.textSize
            val h2 = c.tempRectF
            val k2 = a.axisOffset
            if (b2) {
                h2.set(c1.left + i1, c1.top + k2, f4 - j1, c1.bottom - k2)
            } else {
                h2.set(i1 + f4, c1.top + k2, c1.right - j1, c1.bottom - k2)
            }
            val f8 = if (b2) c1.right else c1.left
            val j2 = c.fillPaint
            val centerY = c1.centerY()
            val centerY1 = c1.centerY()
            val mode = Shader.TileMode.CLAMP
            val h3 = a1.fillPositions
            val g2 = a1.fillColors
            // The fill gradient runs horizontally from the outer edge to f4 along the vertical
            // center.
            j2.shader = LinearGradient(f8, centerY, f4, centerY1, g2, h3, mode)
            val height2 = e2.height()
            val top = f6.top
            val height3 = f6.height()
            val f9 = height2.toFloat()
            // The text gradient spans the fitted text height, centered in the box. With a box
            // top of 10, box height 30 and text height 20, it runs from y 15 to y 35.
            val f10 = (height3 - f9) / f1 + top
            val centerX = f6.centerX()
            val centerX1 = f6.centerX()
            val j3 = a1.textPositions
            val i3 = a1.textColors
            n.shader = LinearGradient(centerX, f10, centerX1, (f10 + f9), i3, j3, mode)
            val f11 = if (b2) c1.left else c1.right
            val l = c.strokePaint
            val centerY2 = c1.centerY()
            val centerY3 = c1.centerY()
            val l1 = a1.strokePositions
            val k3 = a1.strokeColors
            // The stroke gradient runs from f5 to the far edge, the opposite direction from
            // the fill gradient.
            l.shader = LinearGradient(f5, centerY2, f11, centerY3, k3, l1, mode)
        }
    }

}
