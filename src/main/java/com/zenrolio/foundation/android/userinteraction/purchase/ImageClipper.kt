/*
 * A frame layout that erases a curved region along its bottom edge from whatever its children
 * drew. The path is rebuilt on every layout and painted after the children in dispatchDraw. The
 * paint clears pixels instead of coloring them, so the children end in a rounded, bulging bottom
 * edge with transparent corners.
 */
package com.zenrolio.foundation.android.userinteraction.purchase

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

internal class ImageClipper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, android.R.color.white)
        // CLEAR mode makes covered pixels transparent whatever the paint color, so the white color
        // has no visible effect.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        // Drawing into its own software layer means CLEAR erases only this view's rendered
        // children, not what lies behind the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas.drawPath(path, paint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        path.reset()

        val actualHeight = height.toFloat()
        val actualWidth = width.toFloat()

        // Curved cut-out along the bottom edge, cleared over the children
        path.setLastPoint(0F, actualHeight)
        // Both sides start the curve at 85% of the height; for example, a height of 200 gives y =
        // 170.
        path.lineTo(0F, actualHeight - 0.15F * actualHeight)
        // The control point at a quarter of the width on the bottom edge bends the curve down to
        // the bottom center. For width 400: from (0,170) via (100,200) to (200,200).
        path.quadTo(actualWidth / 4, actualHeight, width * 0.5F, actualHeight)
        path.quadTo(actualWidth - actualWidth / 4, actualHeight, actualWidth, actualHeight - 0.15F * actualHeight)
        // The path is left open; filling closes it back along the bottom edge.
        path.lineTo(actualWidth, actualHeight)
    }
}
