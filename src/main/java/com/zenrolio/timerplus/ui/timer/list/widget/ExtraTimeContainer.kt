/*
 * Shows a row of quick-add buttons. The init block inflates a layout into the view itself. After
 * inflation, each child TextView is labelled with "+" and its preset, shown in seconds when the
 * minutes component is zero and in minutes otherwise. A click on a child reports that preset to
 * `onTimeClickListener`. `onLayout` splits the width into equal columns, one per child. The Hilt
 * component manager is created only on the first `generatedComponent` call.
 */
package com.zenrolio.timerplus.ui.timer.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrolio.timerplus.R
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.timer.ui.OnTimeClickListener
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import app.support2.DefaultTimeComponentsProvider
import app.support2.TimeComponentsProvider

class ExtraTimeContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr),
    GeneratedComponentManager<Any> {
    /**
     * This stays null until `generatedComponent` first runs.
     */
    private var componentManager: ViewComponentManager? = null

    private var injected = false

    var onTimeClickListener: OnTimeClickListener? = null

    /**
     * This is assigned only outside edit mode, in the init block.
     */
    lateinit var timeComponentsProvider: TimeComponentsProvider

    /**
     * The child at index i gets preset i, so the inflated layout must not have more children than
     * this array has entries.
     */
    private val timePresets: Array<Duration> = arrayOf(
        30.seconds,
        60.seconds,
    )

    init {
        if (!isInEditMode) {
            // The flag means the provider is assigned only once per instance.
            if (!injected) {
                injected = true
                // The hand-written graph has no view components: the provider is built here.
                timeComponentsProvider = DefaultTimeComponentsProvider()
            }
        }
        // Attaching to `this` makes the inflated views children of this container, which
        // `onFinishInflate` and `onLayout` iterate over.
        val view = LayoutInflater.from(context).inflate(R.layout.view_extra_time_container, this, true)

        checkNotNull(view)
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            componentManager = ViewComponentManager(this, false)
        }
        // Every later call returns the component from the same cached manager.
        return componentManager!!.generatedComponent()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val childCount = childCount
        for (index in 0..<childCount) {
            // For 30 seconds the minutes component is 0, so the label is "+30" plus the seconds
            // suffix. For 60 seconds, if the provider splits it into 1 minute, the label is "+1"
            // plus the minutes suffix.
            val presetDuration = timePresets[index]

            val timeTextView = timeComponentsProvider
                .getComponents(presetDuration)
                .let { components ->
                    if (components.minutes == 0) {
                        "${components.seconds}${context.getString(R.string.time_seconds)}"
                    } else {
                        "${components.minutes}${context.getString(R.string.time_minutes)}"
                    }
                }
                .let { timeString -> "+$timeString" }

            // Every child must be a TextView, or this cast throws.
            getChildAt(index)
                .let { view -> view as TextView }
                .also { textView -> textView.text = timeTextView }
                .setOnClickListener { onTimeClickListener?.onTimePicked(presetDuration) }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val height = b - t
        // Integer division leaves the remainder unused at the right edge. For example, a width of
        // 301 with 2 children gives two 150-pixel columns and one empty pixel.
        val blockWidth = width / childCount
        val measureWidth = View.MeasureSpec.makeMeasureSpec(blockWidth, View.MeasureSpec.EXACTLY)
        val measureHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        val childCount = childCount
        for (index in 0..<childCount) {
            val child = getChildAt(index)
            val leftBound = blockWidth * index
            val rightBound = leftBound + blockWidth
            // A child is re-measured only when its measured size differs from its column, which
            // avoids redundant measure passes on repeated layouts.
            if (blockWidth != child.measuredWidth || height != child.measuredHeight) {
                child.measure(measureWidth, measureHeight)
            }
            child.layout(leftBound, 0, rightBound, height)
        }
    }
}
