/*
 * Lays out the picker sheet's content and draws it clipped to a shape with rounded top corners;
 * when the theme's cutout flag is on, it then paints the background color in a thin rim just
 * inside that top edge.
 */
package com.zenrolio.timerplus.ui.timer.list.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zenrolio.timerplus.R
import app.feedback.CommonUtils.toPixels
import theme.resolveBoolean

class TimePickerBottomSheetContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val offset = toPixels(1f, 1)
    private val cornerSize by lazy { context.resources.getDimension(R.dimen.bottom_navigation_top_corner_size) }
    private val clipPath = Path()

    private val backgroundColor = ContextCompat.getColor(context, R.color.bottom_sheet_background)
    private val cutoutEnabled by lazy {
        context.resolveBoolean(R.attr.themed_cutoutEnabled)
    }

    init {
        // A ViewGroup with nothing of its own to draw skips draw() by default; this makes the
        // override below run.
        setWillNotDraw(false)
    }

    override fun draw(canvas: Canvas) {
        clipPath.rewind()
        // Twice the canvas height, so the bottom corners lie outside the view and only the top two
        // are rounded.
        clipPath.addRoundRect(
            0f,
            0f,
            canvas.width.toFloat(),
            canvas.height.toFloat() * 2,
            cornerSize,
            cornerSize,
            Path.Direction.CW
        )
        // Left in place, so the rim painted below is also limited to the inside of this outline.
        canvas.clipPath(clipPath)
        super.draw(canvas)

        if (cutoutEnabled) {
            // Paints everything outside the outline shifted down by offset, leaving a thin rim along the top edge
            clipPath.rewind()
            clipPath.addRoundRect(
                0f,
                offset,
                width.toFloat(),
                height.toFloat() * 2,
                cornerSize,
                cornerSize,
                Path.Direction.CW
            )
            // restoreToCount undoes only the clip-out, and the finally block restores even if
            // drawing throws.
            val saveCount = canvas.save()
            // clipOutPath exists from API 26; older levels get the same subtraction through
            // Region.Op.DIFFERENCE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutPath(clipPath)
            } else {
                canvas.clipPath(clipPath, Region.Op.DIFFERENCE)
            }
            try {
                canvas.drawColor(backgroundColor)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        }
    }
}
