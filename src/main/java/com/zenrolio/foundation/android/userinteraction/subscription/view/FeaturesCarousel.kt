/*
 * A horizontal RecyclerView that scrolls itself steadily and ignores touches. Attaching to a
 * window resets scrollOffset and restarts a linear ValueAnimator from zero. On each frame the
 * animator's value is compared with scrollOffset and the list is scrolled by the difference, so
 * scrollOffset must always hold the last value applied. Detaching cancels the animator.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import kotlin.math.roundToLong

class FeaturesCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        private const val defaultValue = Int.MAX_VALUE
    }

    private val scrollAnimator = ValueAnimator().apply {
        // Scrolls towards the end of the list in the reading direction of the default locale
        setIntValues(0, defaultValue * if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR) 1 else -1)
        // The range is Int.MAX_VALUE pixels over eight times as many milliseconds. With the linear
        // interpolator the list moves about one pixel every 8 ms, roughly 125 pixels per second.
        duration = (defaultValue * 8.toFloat()).roundToLong()
        interpolator = LinearInterpolator()
        addUpdateListener { animator ->
            val position = animator.animatedValue as Int
            // animatedValue is the total distance since the start. Scrolling by its difference
            // from the last applied value turns that total into per-frame steps; for example,
            // values 250 then 252 scroll 2 pixels.
            scrollBy(position - scrollOffset, 0)
            scrollOffset = position
        }
    }
    private var scrollOffset: Int = 0

    init {
        setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The restarted animator begins again at 0, so this reset keeps its first frame from
        // scrolling back by the previous total.
        scrollOffset = 0
        scrollAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scrollAnimator.cancel()
    }

    /**
     * Disallows interaction from user.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean = true
}
