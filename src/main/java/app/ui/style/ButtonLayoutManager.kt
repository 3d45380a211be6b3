/*
 * Turns a ChartStyle and the rectangle in bounds into the geometry and paints for a two-part
 * button, storing each result in this class's reusable fields. layout() builds scaled dimensions,
 * fits the label into the height, places a pair of divider positions, and builds outlinePath and
 * clipPath as two rounded halves that meet on a slant. It then places the icon, title and label
 * boxes and attaches fill, title and stroke gradients. bounds must hold the outer rectangle before
 * layout(), each call overwrites the previous results, and the layout mirrors whenever rtl is set.
 */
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
         * Binary search over text size from 0 to maxHeight in 0.1 steps, keeping the largest size
         * whose measured bounds fit; a limit of 0 leaves that axis unchecked, and both limits 0
         * return with the paint unchanged.
         */
        fun fitTextSize(paint: Paint, text: String, bounds: Rect, maxWidth: Float, maxHeight: Float) {
            if (maxWidth == 0f && maxHeight == 0f) return

            var high = maxHeight
            var low = 0f
            var best = high

            // With maxHeight 40 the first probe is 20; if it fits, low becomes 20.1 and the next
            // probe is 30.05, otherwise high becomes 19.9 and the next is 9.95. The loop stops
            // once low passes high.
            while (low <= high) {
                val mid = (high + low) / 2
                paint.textSize = mid

                // bounds is overwritten on every probe, so afterwards it holds the measurement of
                // the last probe.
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
     * rtl is read from params.isDark, and every left/right choice in layout() switches on it.
     */
    val rtl = params.isDark

    val bounds = RectF()
    /**
     * After layout() this holds the icon box, or is empty when the palette has no icon.
     */
    val textBounds = Rect()
    val tempRect = Rect()

    /**
     * After layout() this holds the title box.
     */
    val iconBounds = RectF()
    /**
     * After layout() this holds the measured bounds of the label text.
     */
    val iconRect = Rect()

    /**
     * After layout() this holds the label box.
     */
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
     * Copies titlePaint's typeface, size and alignment; layout() keeps its size in step with
     * titlePaint.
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

    fun layout() {
        // Ratio of the bounds width to params.chartWidth: a 300 px wide bounds with chartWidth 150
        // gives 2, so every dimension below is doubled.
        val scale = bounds.width() / params.chartWidth

        // Local helper: builds one ChartDimensions from fixed sizes times scale, with
        // side-dependent values swapped by rtl, and passes it to block.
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

        layout { dimensions ->
            // Lays out the separator, both rounded halves, the icon and text bounds, and the gradients.
            val manager = this@ButtonLayoutManager
            val height = manager.bounds.height()
            val axisOffset = dimensions.axisOffset
            val sides = 2f
            // Space for the label is the height minus axisOffset at top and bottom: height 100 and
            // axisOffset 16 give 68.
            val subtitleSize = (height - axisOffset * sides)
            val subtitlePaint = manager.subtitlePaint
            subtitlePaint.textSize = subtitleSize
            val style = manager.params
            val label = style.label
            val labelBounds = manager.iconRect
            val maxTextSize = 0f
            var textSize = subtitleSize
            // maxWidth 0 leaves width unchecked, so the label shrinks only until its height fits;
            // its measured bounds land in iconRect.
            fitTextSize(subtitlePaint, label, labelBounds, maxTextSize, textSize)
            val bounds = manager.bounds
            val isRtl = manager.rtl
            val tickLength = dimensions.tickLength
            val gridSpacing = dimensions.gridSpacing
            // LTR: right edge minus gridSpacing, label width and tickLength; with right 400,
            // gridSpacing 20, label width 120 and tickLength 36 this is 224. RTL measures the same
            // distance in from the left edge.
            val dividerX = if (isRtl) bounds.left + gridSpacing + labelBounds.width() + tickLength else bounds.right - gridSpacing - labelBounds.width() - tickLength
            val labelPadding = dimensions.labelPadding
            // Second divider x, labelPadding inward from dividerX. With the values above and
            // labelPadding 12, LTR gives 212.
            val secondDividerX = dividerX + (if (isRtl) labelPadding else -labelPadding)
            val outlinePath = manager.outlinePath
            // rewind clears the path so each layout() starts from nothing; without it shapes from
            // earlier calls would pile up.
            outlinePath.rewind()
            if (isRtl) {
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                val palette = style.palette
                val topCornerRadius = palette.topCornerRadius
                val bottomCornerRadius = palette.bottomCornerRadius
                // Radii run top-left, top-right, bottom-right, bottom-left as x/y pairs, so this
                // branch rounds only the right-hand corners and the LTR branch only the left-hand
                // ones.
                outlinePath.addRoundRect(secondDividerX, top, right, bottom, floatArrayOf(0f, 0f, topCornerRadius, topCornerRadius, bottomCornerRadius, bottomCornerRadius, 0f, 0f), Path.Direction.CW)
            } else {
                val left = bounds.left
                val top = bounds.top
                val bottom = bounds.bottom
                val palette = style.palette
                val topCornerRadius = palette.topCornerRadius
                val bottomCornerRadius = palette.bottomCornerRadius
                outlinePath.addRoundRect(left, top, secondDividerX, bottom, floatArrayOf(topCornerRadius, topCornerRadius, 0f, 0f, 0f, 0f, bottomCornerRadius, bottomCornerRadius), Path.Direction.CW)
            }
            // A triangle is added from secondDividerX at the top, labelPadding toward dividerX, and
            // back down to secondDividerX at the bottom. The half therefore ends on a slant from
            // (dividerX, top) to (secondDividerX, bottom).
            outlinePath.moveTo(secondDividerX, bounds.top)
            outlinePath.lineTo((if (isRtl) -labelPadding else labelPadding) + secondDividerX, bounds.top)
            outlinePath.lineTo(secondDividerX, bounds.bottom)
            outlinePath.lineTo(secondDividerX, bounds.top)
            val clipPath = manager.clipPath
            clipPath.rewind()
            if (isRtl) {
                val left = bounds.left
                val top = bounds.top
                val bottom = bounds.bottom
                val palette = style.palette
                val topCornerRadius = palette.topCornerRadius
                val bottomCornerRadius = palette.bottomCornerRadius
                // As with outlinePath, the outer corners of this half are rounded and the corners
                // at the divider stay square.
                clipPath.addRoundRect(left, top, dividerX, bottom, floatArrayOf(topCornerRadius, topCornerRadius, 0f, 0f, 0f, 0f, bottomCornerRadius, bottomCornerRadius), Path.Direction.CW)
            } else {
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                val palette = style.palette
                val topCornerRadius = palette.topCornerRadius
                val bottomCornerRadius = palette.bottomCornerRadius
                clipPath.addRoundRect(dividerX, top, right, bottom, floatArrayOf(0f, 0f, topCornerRadius, topCornerRadius, bottomCornerRadius, bottomCornerRadius, 0f, 0f), Path.Direction.CW)
            }
            // The mirror triangle runs from dividerX at the top down to secondDividerX at the
            // bottom. The two halves share the same diagonal edge with no gap or overlap.
            clipPath.moveTo(dividerX, bounds.top)
            clipPath.lineTo(dividerX, bounds.bottom)
            clipPath.lineTo((if (!isRtl) -labelPadding else labelPadding) + dividerX, bounds.bottom)
            clipPath.lineTo(dividerX, bounds.top)
            val icon = style.palette.icon
            val iconBox = manager.textBounds
            // The icon box is cornerRadius wide, starts dimensions.left in from the left edge
            // (dimensions.right from the right edge in RTL), and is inset by pixelScale at top and
            // bottom; toInt truncates each coordinate.
            if (icon != null) {
                val pixelScale = dimensions.pixelScale
                val iconWidth = dimensions.cornerRadius
                if (isRtl) {
                    val iconOuterEdge = bounds.right - dimensions.right
                    iconBox.set((iconOuterEdge - iconWidth).toInt(), (bounds.top + pixelScale).toInt(), iconOuterEdge.toInt(), (bounds.bottom - pixelScale).toInt())
                } else {
                    val iconOuterEdge = bounds.left + dimensions.left
                    iconBox.set(iconOuterEdge.toInt(), (bounds.top + pixelScale).toInt(), (iconOuterEdge + iconWidth).toInt(), (bounds.bottom - pixelScale).toInt())
                }
                icon.setBounds(iconBox)
            } else {
                // An empty box makes the title box below start at the outer bounds edge instead of
                // beside the icon.
                iconBox.setEmpty()
            }
            val titleBox = manager.iconBounds
            val markerSize = dimensions.markerSize
            val strokeWidth = dimensions.strokeWidth
            val textPadding = dimensions.textPadding
            // The text box runs from the icon's inner side (or the outer bounds edge), plus
            // textPadding, to markerSize before secondDividerX. It is inset vertically by strokeWidth.
            if (isRtl) {
                val titleRight = if (!iconBox.isEmpty) iconBox.left.toFloat() else bounds.right
                titleBox.set(markerSize + secondDividerX, bounds.top + strokeWidth, titleRight - textPadding, bounds.bottom - strokeWidth)
            } else {
                titleBox.set((if (!iconBox.isEmpty) iconBox.right.toFloat() else bounds.left) + textPadding, bounds.top + strokeWidth, secondDividerX - markerSize, bounds.bottom - strokeWidth)
            }
            val height1 = titleBox.height()
            val titlePaint = manager.titlePaint
            titlePaint.textSize = height1
            val titleText = style.palette.text
            val width = titleBox.width()
            val titleBounds = manager.tempRect
            // Title size starts at the box height and shrinks until the text fits both the width
            // and the height of the box.
            fitTextSize(titlePaint, titleText, titleBounds, width, height1)
            manager.titleShadowPaint.textSize = titlePaint.textSize
            val labelBox = manager.tempRectF
            val labelInset = dimensions.axisOffset
            if (isRtl) {
                // The LTR label box runs from dividerX plus tickLength to right minus gridSpacing,
                // so its width equals the measured label width: with the numbers above, 260 to
                // 380. Both branches inset it vertically by axisOffset.
                labelBox.set(bounds.left + tickLength, bounds.top + labelInset, dividerX - gridSpacing, bounds.bottom - labelInset)
            } else {
                labelBox.set(tickLength + dividerX, bounds.top + labelInset, bounds.right - gridSpacing, bounds.bottom - labelInset)
            }
            val fillStartX = if (isRtl) bounds.right else bounds.left
            val fillPaint = manager.fillPaint
            val centerY = bounds.centerY()
            val centerY1 = bounds.centerY()
            // CLAMP repeats each gradient's end colors beyond its start and end points.
            val mode = Shader.TileMode.CLAMP
            // LinearGradient rejects a positions array whose length differs from the colors array.
            val fillPositions = style.fillPositions
            val fillColors = style.fillColors
            // The fill gradient runs horizontally from the outer edge to dividerX along the vertical
            // center.
            fillPaint.shader = LinearGradient(fillStartX, centerY, dividerX, centerY1, fillColors, fillPositions, mode)
            // Height from titleBounds, which fitTextSize filled on its final probe.
            val height2 = titleBounds.height()
            val top = titleBox.top
            val height3 = titleBox.height()
            val textHeight = height2.toFloat()
            // Centers the measured text height in the title box: top 10, box height 60 and text
            // height 40 give 20, so the gradient spans 20 to 60.
            val textTop = (height3 - textHeight) / sides + top
            val centerX = titleBox.centerX()
            val centerX1 = titleBox.centerX()
            val textPositions = style.textPositions
            val textColors = style.textColors
            // Same x at both ends, so the title gradient runs vertically across the text.
            titlePaint.shader = LinearGradient(centerX, textTop, centerX1, (textTop + textHeight), textColors, textPositions, mode)
            val strokeEndX = if (isRtl) bounds.left else bounds.right
            val strokePaint = manager.strokePaint
            val centerY2 = bounds.centerY()
            val centerY3 = bounds.centerY()
            val strokePositions = style.strokePositions
            val strokeColors = style.strokeColors
            // The stroke gradient runs from secondDividerX to the far edge, the opposite direction from
            // the fill gradient.
            strokePaint.shader = LinearGradient(secondDividerX, centerY2, strokeEndX, centerY3, strokeColors, strokePositions, mode)
        }
    }

}
