package com.zenrolio.foundation.android.userinteraction.subscription.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ScrollView
import app.carousel.ValueChangeListener

class ContentScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ScrollView(context, attrs, defStyle) {

    var scrollObserver: ValueChangeListener? = null

    var scrollClipOffset: Int = 0
    var backgroundImageResId: Int = -1

    /** How far the background is moved down (negative: up) from the content's top. */
    var backgroundImagePosition: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Loaded once on first use, so backgroundImageResId must be set before the first draw. Later
     * changes are ignored.
     */
    private val backgroundDrawable: Drawable by lazy {
        context.resources.getDrawable(backgroundImageResId, null)
    }

    override fun onDraw(canvas: Canvas) {
        if (backgroundImageResId != -1) {
            // Scale the background to the view width, keeping its aspect ratio
            val aspectRatio = backgroundDrawable.intrinsicHeight.toFloat() / backgroundDrawable.intrinsicWidth.toFloat()
            backgroundDrawable.setBounds(0, backgroundImagePosition, width, backgroundImagePosition + (width * aspectRatio).toInt())
            backgroundDrawable.draw(canvas)
        }
        // Content is drawn only below the clip offset of the visible area
        canvas.clipRect(0, scrollY + scrollClipOffset, width, scrollY + height)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Requires a child at index 0. With a 1500 px child in a 600 px view, the end is at
        // scrollY 900, and only an exact match counts.
        val isScrolledToEnd = scrollY == getChildAt(0).height - height
        scrollObserver?.onValueChanged(scrollY, isScrolledToEnd)
    }
}
