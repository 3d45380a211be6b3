/*
 * Shows a row of equal-width text buttons and reports the extra time in seconds of the one tapped.
 * The constructor inflates the child layout into this group. onFinishInflate pairs child i with
 * entry i of an integer resource array, sets its label and wires its click. onLayout then splits
 * the width evenly among the children.
 */
package com.zenrolio.timerplus.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zenrolio.timerplus.R

class ExtraTimeContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Entry i supplies the time for child i, so the array needs at least as many entries as there
     * are children.
     */
    private val extraTimes = resources.getIntArray(R.array.extra_time_array).map { it.toLong() }.toTypedArray()
    private var listener: OnTimeSelectedListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_extra_time_selector, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Label each child with its extra time and forward clicks to the listener
        for (i in 0 until childCount) {
            getChildAt(i).apply {
                val time = extraTimes[i]
                val text = "+${formatTime(time)}"

                (this as TextView).text = text
                // The lambda captures this child's own time, so each click reports the value shown
                // on its label.
                setOnClickListener { listener?.onTimeSelected(time) }
            }
        }
    }

    private fun formatTime(time: Long): String {
        // This is integer division: 90 gives 1 and shows "+1" with the minutes label, dropping the
        // leftover 30 seconds, while 45 gives 0 and shows "+45" with the seconds label.
        val minutes = time / 60
        return if (minutes == 0L) {
            "${time}${resources.getString(R.string.seconds_label_short)}"
        } else {
            "${minutes}${resources.getString(R.string.minutes_label_short)}"
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The width is split by integer division, so 300 px over 4 children gives 75 px each, and
        // any leftover pixels stay empty at the right edge.
        val itemWidth = (right - left) / childCount
        val itemHeight = (bottom - top) + 0

        for (i in 0 until childCount) {
            getChildAt(i).apply {
                val childLeft = i * itemWidth
                val childRight = childLeft + itemWidth
                // Each child is re-measured only when its measured size differs from its slot.
                if(itemWidth != measuredWidth || itemHeight != measuredHeight) {
                    this.measure(
                        MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
                    )
                }

                // Coordinates are relative to this group, so every child spans its full height
                // from the top.
                this.layout(childLeft, 0, childRight, bottom - top)
            }
        }
    }

    /**
     * This overloads View.setOnClickListener by parameter type. It only stores the time listener
     * and does not make the container itself clickable.
     */
    fun setOnClickListener(listener: OnTimeSelectedListener?) {
        this.listener = listener
    }

    interface OnTimeSelectedListener {
        fun onTimeSelected(time: Long)
    }
}
