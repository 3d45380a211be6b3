/*
 * Horizontal RecyclerView that shows image resources through CarouselAdapter. It starts an
 * AutoScrollTask on the next animation frame when attached to a window and removes it on detach.
 * It swallows all touch input, and setItems swaps in a whole new adapter.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import carousel.AutoScrollTask

class WinBackFeaturesCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    }

    var lastFrameTime = 0L
    var scrollOffset = 0f

    private val autoScrollTask = AutoScrollTask(this, 0)

    /**
     * Builds a new CarouselAdapter on each call, so the list is replaced wholesale rather than
     * updated in place.
     */
    fun setItems(items: List<Int>) {
        adapter = CarouselAdapter(this, items)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reset before the task is posted, so a frame time left over from an earlier attachment is
        // not carried over.
        lastFrameTime = 0
        postOnAnimation(autoScrollTask)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(autoScrollTask)
    }

    // Consumes all touches so the user cannot scroll the carousel manually
    override fun onTouchEvent(e: MotionEvent) = true

    class ItemViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
