/*
 * Computes the geometry and paints for a two-part promotional banner: a gradient background
 * holding an icon and a headline text, and a second gradient panel holding a discount text, joined
 * along a slanted edge. A caller sets drawArea with setupDrawArea, then calls
 * recalculateInternalLayout. That call gets a Scalable from params for the area's size and runs
 * the layout in a fixed order: discount text size, slant positions, both paths, icon bounds,
 * headline area and size, then the gradient shaders. The public rects, paths and paints are then
 * read by whatever draws the banner. In right-to-left mode every horizontal placement is mirrored,
 * and the discount panel sits on the left.
 */
package com.zenrolio.foundation.advertising.inhouse.variant.internal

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
import com.zenrolio.foundation.advertising.inhouse.variant.internal.BlackFridayBannerParams.Scalable
import metrics.DimensionConverter

class BlackFridayBannerDrawingModel(private val params: BlackFridayBannerParams) {

    /**
     * Every horizontal computation below branches on this flag to choose which side each piece
     * sits on.
     */
    private val isRtl = params.isRtl

    /**
     * Outer bounds in screen coordinates; every other rect and path is placed relative to it, so
     * it must be set before recalculateInternalLayout runs.
     */
    val drawArea = RectF()

    /**
     * Square icon bounds; the drawable's bounds are set from it, and the headline area is placed
     * right next to it.
     */
    val iconDrawArea = Rect()

    /*
        This rect contains bounds of black friday text with 0,0 as left/top coordinates
     */
    val blackFridayTextBounds = Rect()

    /*
        Place on the screen to draw black friday text
     */
    val blackFridayTextAvailableDrawArea = RectF()

    /*
        This rect contains bounds of discount text with 0,0 as left/top coordinates
     */
    val discountTextBounds = Rect()

    /*
        Place on the screen to draw discount text
     */
    val discountTextAvailableDrawArea = RectF()

    /**
     * Holds the main background rectangle plus a triangle that extends it out to the slanted edge;
     * rebuilt on each layout.
     */
    val backgroundPath = Path()

    val backgroundPaint = Paint()

    /**
     * Holds the discount panel rectangle plus the triangle that fills the other half of the slant.
     */
    val discountBackgroundPath = Path()

    val discountBackgroundPaint = Paint()

    /**
     * The fill is transparent and only the shadow layer shows, so drawing a shape with this paint
     * leaves just its drop shadow, offset downward.
     */
    val iconShadowPaint = Paint().apply {
        color = Color.TRANSPARENT
        val shadowSize = DimensionConverter.toPixels(1.4f, 1)
        val offset = DimensionConverter.toPixels(2f, 1)
        setShadowLayer(
            shadowSize,
            0f,
            offset,
            Color.argb((255 * 0.19f).toInt(), 0, 0, 0)
        )
    }

    /**
     * The starting text size is replaced by setupBlackFridayTextSize during layout, and the
     * visible colour comes from the shader set in setupBlackFridayTextPaint.
     */
    val blackFridayTextPaint = Paint().apply {
        typeface = Typeface.DEFAULT_BOLD
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            22.55f,
            Resources.getSystem().displayMetrics
        )
        textAlign = Paint.Align.CENTER
    }
    /**
     * Copies the text paint's typeface, size and alignment at construction, then draws only a
     * shadow; its text size is kept in step after each refit.
     */
    val blackFridayTextShadowPaint = Paint(blackFridayTextPaint).apply {
        color = Color.TRANSPARENT
        setShadowLayer(
            DimensionConverter.toPixels(3.34f, 1),
            0f,
            DimensionConverter.toPixels(1.84f, 1),
            Color.argb((255 * 0.44f).toInt(), 0, 0, 0)
        )
    }

    /**
     * Unlike the headline, the discount text carries its own shadow and a solid colour from
     * params; its size is refitted in setupDiscountTextSize.
     */
    val discountTextPaint = Paint().apply {
        typeface = Typeface.DEFAULT_BOLD
        color = params.discountTextColor
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            30f,
            Resources.getSystem().displayMetrics
        )
        textAlign = Paint.Align.CENTER
        setShadowLayer(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1.6f,
                Resources.getSystem().displayMetrics
            ),
            0f,
            DimensionConverter.toPixels(2f, 1),
            Color.argb((255 * 0.16f).toInt(), 0, 0, 0)
        )
    }

    /**
     * Each step reads the results of earlier ones. The slant positions need discountTextBounds
     * from the size step, the headline area needs iconDrawArea, and the headline gradient needs
     * blackFridayTextBounds, so reordering these calls would use stale values.
     */
    private fun recalculateInternalLayoutScalable(scalable: Scalable) {
        // Setup discount text size
        setupDiscountTextSize(scalable)

        // Setup background path, paint and overlay triangle
        val topTrianglePosition = if (isRtl) {
            // The top of the slant sits just past the discount text and both its margins, measured
            // from the panel's edge. LTR example: right 300, margin end 8, text width 60, margin
            // start 12 gives 300 - 8 - 60 - 12 = 220.
            drawArea.left + scalable.discountTextMarginEnd +
                    discountTextBounds.width() + scalable.discountTextMarginStart
        } else {
            drawArea.right - scalable.discountTextMarginEnd -
                    discountTextBounds.width() - scalable.discountTextMarginStart
        }
        // The bottom of the slant is shifted by overlayDiff toward the background side (220 - 20 =
        // 200 in LTR), so the seam leans.
        val bottomTrianglePosition = topTrianglePosition + if (isRtl)
            scalable.overlayDiff
        else
            -scalable.overlayDiff

        setupBackgroundPath(scalable, bottomTrianglePosition)
        setupDiscountBackgroundPath(scalable, topTrianglePosition)

        // Adjust icon size
        setupIconCornerRadius(scalable)
        setupIconDrawArea(scalable)

        // Setup text areas
        setupBlackFridayTextDrawArea(scalable, bottomTrianglePosition)
        setupBlackFridayTextSize()
        setupDiscountTextDrawArea(scalable, topTrianglePosition)

        // ToDo: put this calculations close to the related paragraphs
        setupBackgroundPaint(topTrianglePosition)
        setupBlackFridayTextPaint()
        setupDiscountBackgroundPaint(bottomTrianglePosition)
    }

    /**
     * Truncates the Float width from params rather than rounding it.
     */
    fun measureDesiredWidth() = params.defaultWidth.toInt()

    fun recalculateInternalLayout() {
        // Passes the current drawArea width and height to params and runs the layout with the
        // Scalable it hands to the block.
        params.withScalableParams(drawArea.width(), drawArea.height()) {
            recalculateInternalLayoutScalable(this)
        }
    }

    /**
     * Only stores the bounds; nothing is recomputed until recalculateInternalLayout runs.
     */
    fun setupDrawArea(left: Float, top: Float, right: Float, bottom: Float) {
        drawArea.set(left, top, right, bottom)
    }

    /**
     * Leaves the largest tested size that fits in paint.textSize. A zero width or height means
     * that dimension is not checked, and when both are zero the paint is left unchanged.
     */
    private fun adjustTextSizeToFit(
        paint: Paint,
        text: String,
        textBounds: Rect,
        availableWidth: Float,
        availableHeight: Float
    ) {
        if (availableWidth == 0f && availableHeight == 0f) {
            return
        }

        // truncatedTextSize is the largest size known to fit and notTruncatedTextSize the smallest
        // assumed to overflow; the loop stops once they are within 1 pixel. With height 40: 20
        // fits, 30 overflows, 25 fits, and so on.
        var truncatedTextSize = 0f
        var notTruncatedTextSize = availableHeight

        // Binary search for the largest text size that still fits
        while (notTruncatedTextSize - truncatedTextSize > 1f) {
            val currentSize = (notTruncatedTextSize + truncatedTextSize) / 2
            paint.textSize = currentSize
            paint.getTextBounds(text, 0, text.length, textBounds)

            val truncated = (availableWidth != 0f && textBounds.width() > availableWidth) ||
                    (availableHeight != 0f && textBounds.height() > availableHeight)
            if (truncated) {
                notTruncatedTextSize = currentSize
            } else {
                truncatedTextSize = currentSize
            }
        }

        // It stays 0 when no tested size fits.
        paint.textSize = truncatedTextSize
    }

    /**
     * Horizontal gradient from the outer edge of the background side to the top of the slant;
     * CLAMP holds the end colours beyond those two points.
     */
    private fun setupBackgroundPaint(topTrianglePosition: Float) {
        val left = if (isRtl) {
            drawArea.right
        } else {
            drawArea.left
        }
        backgroundPaint.shader = LinearGradient(
            left,
            drawArea.centerY(),
            topTrianglePosition,
            drawArea.centerY(),
            params.backgroundGradientColors,
            params.backgroundGradientPositions,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Rewinding clears the path for reuse on each layout. The rectangle ends at the bottom slant
     * position.
     */
    private fun setupBackgroundPath(scalable: Scalable, bottomTrianglePosition: Float): Path {
        backgroundPath.rewind()

        // Draw background
        if (isRtl) {
            backgroundPath.addRect(
                bottomTrianglePosition,
                drawArea.top,
                drawArea.right,
                drawArea.bottom,
                Path.Direction.CW
            )
        } else {
            backgroundPath.addRect(
                drawArea.left,
                drawArea.top,
                bottomTrianglePosition,
                drawArea.bottom,
                Path.Direction.CW
            )
        }

        // The triangle (bottom, top) to (bottom + overlayDiff, top) to (bottom, bottom) fills the
        // background out to the diagonal; overlayDiff is subtracted in RTL.
        backgroundPath.moveTo(bottomTrianglePosition, drawArea.top)
        backgroundPath.lineTo(
            bottomTrianglePosition + if (isRtl) -scalable.overlayDiff else scalable.overlayDiff,
            drawArea.top
        )
        backgroundPath.lineTo(bottomTrianglePosition, drawArea.bottom)
        backgroundPath.lineTo(bottomTrianglePosition, drawArea.top)

        return backgroundPath
    }

    /**
     * Headline space runs between the icon and the bottom of the slant, inset by its margins; with
     * an empty icon rect it starts at the drawArea edge.
     */
    private fun setupBlackFridayTextDrawArea(
        scalable: Scalable,
        bottomTrianglePosition: Float
    ) {
        if (isRtl) {
            val iconLeft = if (!iconDrawArea.isEmpty) {
                iconDrawArea.left.toFloat()
            } else {
                drawArea.right
            }
            blackFridayTextAvailableDrawArea.set(
                bottomTrianglePosition + scalable.blackFridayTextMarginStart,
                drawArea.top + scalable.blackFridayTextVerticalMargin,
                iconLeft - scalable.blackFridayTextMarginEnd,
                drawArea.bottom - scalable.blackFridayTextVerticalMargin
            )
        } else {
            val iconRight = if (!iconDrawArea.isEmpty) {
                iconDrawArea.right.toFloat()
            } else {
                drawArea.left
            }
            blackFridayTextAvailableDrawArea.set(
                iconRight + scalable.blackFridayTextMarginStart,
                drawArea.top + scalable.blackFridayTextVerticalMargin,
                bottomTrianglePosition - scalable.blackFridayTextMarginEnd,
                drawArea.bottom - scalable.blackFridayTextVerticalMargin
            )
        }
    }

    private fun setupBlackFridayTextPaint() {
        // The vertical gradient spans exactly the centred text's height. Area top 10, height 40
        // and text height 20 give y = 10 + 10 = 20, so the colours run from 20 to 40.
        val y = (blackFridayTextAvailableDrawArea.height() - blackFridayTextBounds.height()) / 2 + blackFridayTextAvailableDrawArea.top
        blackFridayTextPaint.shader = LinearGradient(
            blackFridayTextAvailableDrawArea.centerX(),
            y,
            blackFridayTextAvailableDrawArea.centerX(),
            y + blackFridayTextBounds.height(),
            params.blackFridayTextGradientColors,
            params.blackFridayTextGradientPositions,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Starts at the full area height and shrinks until the text fits both width and height; the
     * shadow paint gets the same size so the shadow lines up.
     */
    private fun setupBlackFridayTextSize() {
        val desiredHeight = blackFridayTextAvailableDrawArea.height()
        blackFridayTextPaint.textSize = desiredHeight
        adjustTextSizeToFit(
            blackFridayTextPaint,
            params.blackFridayText,
            blackFridayTextBounds,
            blackFridayTextAvailableDrawArea.width(),
            desiredHeight
        )
        blackFridayTextShadowPaint.textSize = blackFridayTextPaint.textSize
    }

    /**
     * Gradient runs from the bottom of the slant to the panel's far edge.
     */
    private fun setupDiscountBackgroundPaint(bottomTrianglePosition: Float ) {
        val right = if (isRtl) {
            drawArea.left
        } else {
            drawArea.right
        }
        discountBackgroundPaint.shader = LinearGradient(
            bottomTrianglePosition,
            drawArea.centerY(),
            right,
            drawArea.centerY(),
            params.discountTextBackgroundGradientColors,
            params.discountTextBackgroundGradientPositions,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Mirrors setupBackgroundPath. The triangle (top, top) to (top, bottom) to (bottom slant,
     * bottom) fills the panel's side of the diagonal, so the two paths meet along the line from
     * the top slant point to the bottom one.
     */
    private fun setupDiscountBackgroundPath(scalable: Scalable, topTrianglePosition: Float): Path {
        discountBackgroundPath.rewind()

        // Draw background
        if (isRtl) {
            discountBackgroundPath.addRect(
                drawArea.left,
                drawArea.top,
                topTrianglePosition,
                drawArea.bottom,
                Path.Direction.CW
            )
        } else {
            discountBackgroundPath.addRect(
                topTrianglePosition,
                drawArea.top,
                drawArea.right,
                drawArea.bottom,
                Path.Direction.CW
            )
        }

        discountBackgroundPath.moveTo(topTrianglePosition, drawArea.top)
        discountBackgroundPath.lineTo(topTrianglePosition, drawArea.bottom)
        discountBackgroundPath.lineTo(
            topTrianglePosition + if (isRtl) scalable.overlayDiff else -scalable.overlayDiff,
            drawArea.bottom
        )
        discountBackgroundPath.lineTo(topTrianglePosition, drawArea.top)

        return discountBackgroundPath
    }

    /**
     * Discount text space lies between the top of the slant and the far edge, inset by margins;
     * its width is not used for sizing, which was done earlier from height alone.
     */
    private fun setupDiscountTextDrawArea(scalable: Scalable, topTrianglePosition: Float) {
        if (isRtl) {
            discountTextAvailableDrawArea.set(
                drawArea.left + scalable.discountTextMarginStart,
                drawArea.top + scalable.discountTextVerticalMargin,
                topTrianglePosition - scalable.discountTextMarginEnd,
                drawArea.bottom - scalable.discountTextVerticalMargin
            )
        } else {
            discountTextAvailableDrawArea.set(
                topTrianglePosition + scalable.discountTextMarginStart,
                drawArea.top + scalable.discountTextVerticalMargin,
                drawArea.right - scalable.discountTextMarginEnd,
                drawArea.bottom - scalable.discountTextVerticalMargin
            )
        }
    }

    /**
     * Width 0 tells adjustTextSizeToFit to check only height, so the text grows to fill the height
     * between the vertical margins. Its measured width then decides where the slant goes.
     */
    private fun setupDiscountTextSize(scalable: Scalable) {
        val desiredHeight = drawArea.height() - scalable.discountTextVerticalMargin * 2
        discountTextPaint.textSize = desiredHeight
        adjustTextSizeToFit(
            discountTextPaint,
            params.discountText,
            discountTextBounds,
            0f,
            desiredHeight
        )
    }

    /**
     * Writes the scaled radius into params itself rather than into a field of this class.
     */
    private fun setupIconCornerRadius(scalable: Scalable) {
        params.iconCornerRadius = scalable.iconCornerRadius
    }

    /**
     * Places an icon box inset by its margins at the outer edge of the background side, then
     * centres a square inside that box.
     */
    private fun setupIconDrawArea(scalable: Scalable) {
        val icon = params.icon
        if (isRtl) {
            iconDrawArea.set(
                (drawArea.right - scalable.iconMarginEnd - scalable.iconSize).toInt(),
                (drawArea.top + scalable.iconMarginVertical).toInt(),
                (drawArea.right - scalable.iconMarginEnd).toInt(),
                (drawArea.bottom - scalable.iconMarginVertical).toInt()
            )
        } else {
            iconDrawArea.set(
                (drawArea.left + scalable.iconMarginStart).toInt(),
                (drawArea.top + scalable.iconMarginVertical).toInt(),
                (drawArea.left + scalable.iconMarginStart + scalable.iconSize).toInt(),
                (drawArea.bottom - scalable.iconMarginVertical).toInt()
            )
        }
        // Shrink to a centered square
        val width = iconDrawArea.width()
        val height = iconDrawArea.height()
        val size = minOf(width, height)
        // Kotlin's index-set syntax here calls Rect.set(left, top, right, bottom). A 50 by 40 box
        // gives size 40, moves left by 5 and leaves top unchanged.
        iconDrawArea[
                iconDrawArea.left + (width - size) / 2,
                iconDrawArea.top + (height - size) / 2,
                iconDrawArea.left + (width - size) / 2 + size
        ] = iconDrawArea.top + (height - size) / 2 + size

        // The drawable's bounds are set from the centred square, so drawing the icon fills it.
        icon.bounds = iconDrawArea
    }
}
