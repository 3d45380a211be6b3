package com.zenrolio.timerplus.commons.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import com.google.android.material.color.MaterialColors
import kotlin.math.abs
import kotlin.math.max
import timer.ui.picker.NumberPickerHandler

/**
 * Vertical wheel of labels; the row in the middle is the picked one. Dragging scrolls the wheel,
 * a fling runs the [scroller], and [NumberPickerHandler] snaps it to the nearest row when it
 * stops (message code 1 polls, code 2 ends the scroll and sets [pickedIndex]). A tap on the
 * middle row calls the centre-click listener.
 */
class NumberPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    interface OnValueChangeListener {
        fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int)
    }

    private val listeners = mutableListOf<OnValueChangeListener>()
    private var centerClickListener: OnClickListener? = null

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28f, resources.displayMetrics)
    }
    private val selectedColor = MaterialColors.getColor(this, android.R.attr.textColorPrimary, 0xFF000000.toInt())
    private val normalColor = MaterialColors.getColor(this, android.R.attr.textColorSecondary, 0xFF808080.toInt())

    val scroller = Scroller(context)
    private var velocityTracker: VelocityTracker? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity
    private var downY = 0f
    private var lastY = 0f
    private var dragging = false
    private var haltedScroll = false

    /** Both handlers run on the main looper, so the scroller and the listeners stay on one thread. */
    val handlerInNewThread: Handler = NumberPickerHandler(this, Looper.getMainLooper(), 0)
    val handlerInMainThread: Handler = NumberPickerHandler(this, Looper.getMainLooper(), 1)
    var respondOnMainThread = true

    var displayedValues: List<String> = emptyList()
    var shownCount = 3
    var wrapSelectorWheel = true
    var isWrapPossible = false
    var minShowIndex = 0
    var maxShowIndex = 0
    var currentIndex = 0

    var itemHeight = 0
        private set
    var currentScrollY = 0
        private set

    /** 0 = idle, 1 = scrolling by itself (fling or snap), 2 = dragged. */
    var scrollState = 0
        private set

    private var minValue = 0
    private var maxValue = 0

    var contentTextTypeface: Typeface? = null
        set(value) {
            field = value
            textPaint.typeface = value
            invalidate()
        }

    /** The Plus theme draws the picked row in bold. */
    var plusTheme = false
        set(value) {
            field = value
            invalidate()
        }

    private var picked = 0

    /**
     * Index (from 0) of the picked label. Set when a scroll ends; a change tells the value
     * listeners, with values counted from minValue.
     */
    var pickedIndex: Int
        get() = picked
        set(value) {
            val old = picked
            picked = value
            currentIndex = value
            if (old != value) {
                listeners.toList().forEach { it.onValueChange(this, minValue + old, minValue + value) }
            }
            invalidate()
        }

    /**
     * The picked value: minValue plus the picked index. Setting it jumps there without animation
     * and without calling the value listeners.
     */
    var value: Int
        get() = minValue + pickedIndex
        set(newValue) {
            scrollToIndex((newValue - minValue).coerceIn(minShowIndex, max(minShowIndex, maxShowIndex)), false)
        }

    /** Offset of the first drawn row, in (-itemHeight, 0]. */
    val itemOffset: Int
        get() = if (itemHeight == 0) 0 else -Math.floorMod(currentScrollY, itemHeight)

    private val size: Int
        get() = if (displayedValues.isEmpty()) maxValue - minValue + 1 else displayedValues.size

    private val wraps: Boolean
        get() = wrapSelectorWheel && isWrapPossible

    fun setMinValue(value: Int) {
        minValue = value
        if (maxValue < minValue) maxValue = minValue
        maxShowIndex = size - 1
        invalidate()
    }

    fun setMaxValue(value: Int) {
        maxValue = value
        maxShowIndex = size - 1
        invalidate()
    }

    fun addOnValueChangedListener(listener: OnValueChangeListener) {
        listeners += listener
    }

    fun setOnCenterClickListener(listener: OnClickListener?) {
        centerClickListener = listener
    }

    /** Stops any running scroll before the content is replaced. */
    fun prepareRefresh() {
        scroller.forceFinished(true)
        handlerInNewThread.removeCallbacksAndMessages(null)
        handlerInMainThread.removeCallbacksAndMessages(null)
        scrollState = 0
    }

    fun updateContent(keepPicked: Boolean) {
        if (!keepPicked) scrollToIndex(0, false)
        maxShowIndex = size - 1
        invalidate()
    }

    fun remeasure() {
        requestLayout()
    }

    /** Puts [index] in the middle row, without calling the value listeners. */
    fun scrollToIndex(index: Int, wrap: Boolean) {
        val target = if (wrap) Math.floorMod(index, max(size, 1)) else index
        currentScrollY = (target - shownCount / 2) * itemHeight
        picked = target
        currentIndex = target
        invalidate()
    }

    fun updateScrollState(state: Int) {
        scrollState = state
    }

    /** The label index that sits in the middle row when the wheel is at [scrollY]. */
    fun indexForScrollY(scrollY: Int): Int {
        if (itemHeight == 0) return pickedIndex
        val index = Math.floorDiv(scrollY + itemHeight / 2, itemHeight) + shownCount / 2
        return if (wraps) Math.floorMod(index, max(size, 1)) else index.coerceIn(minShowIndex, max(minShowIndex, maxShowIndex))
    }

    private fun labelAt(index: Int): String? {
        val count = size
        if (count <= 0) return null
        val i = if (wraps) Math.floorMod(index, count) else index
        if (i < 0 || i >= count) return null
        return if (displayedValues.isEmpty()) (minValue + i).toString() else displayedValues[i]
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fm = textPaint.fontMetrics
        val rowHeight = ((fm.descent - fm.ascent) * 1.6f).toInt()
        val widest = (displayedValues.maxOfOrNull { textPaint.measureText(it) } ?: textPaint.measureText("00")).toInt()
        setMeasuredDimension(
            resolveSize(widest * 2 + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(rowHeight * shownCount + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        itemHeight = (h - paddingTop - paddingBottom) / shownCount
        currentScrollY = (picked - shownCount / 2) * itemHeight
    }

    override fun onDraw(canvas: Canvas) {
        if (itemHeight == 0) return
        val firstIndex = Math.floorDiv(currentScrollY, itemHeight)
        val centerY = paddingTop + itemHeight * (shownCount / 2) + itemHeight / 2f
        val fm = textPaint.fontMetrics
        for (row in -1..shownCount) {
            val label = labelAt(firstIndex + row) ?: continue
            val rowCenter = paddingTop + row * itemHeight + itemOffset + itemHeight / 2f
            val isPicked = abs(rowCenter - centerY) < itemHeight / 2f
            textPaint.color = if (isPicked) selectedColor else normalColor
            textPaint.isFakeBoldText = isPicked && plusTheme
            canvas.drawText(label, width / 2f, rowCenter - (fm.ascent + fm.descent) / 2f, textPaint)
        }
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            currentScrollY = scroller.currY
            postInvalidate()
        }
    }

    private fun clampScroll(y: Int): Int {
        if (wraps) return y
        val top = (minShowIndex - shownCount / 2) * itemHeight
        val bottom = (max(minShowIndex, maxShowIndex) - shownCount / 2) * itemHeight
        return y.coerceIn(top, bottom)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || itemHeight == 0) return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                haltedScroll = scrollState != 0 || !scroller.isFinished
                prepareRefresh()
                parent?.requestDisallowInterceptTouchEvent(true)
                downY = event.y
                lastY = event.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && abs(event.y - downY) > touchSlop) {
                    dragging = true
                    updateScrollState(2)
                }
                if (dragging) {
                    currentScrollY = clampScroll(currentScrollY + (lastY - event.y).toInt())
                    invalidate()
                }
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    tracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                    val velocity = tracker.yVelocity.toInt()
                    if (abs(velocity) > minFlingVelocity) {
                        val top = if (wraps) Int.MIN_VALUE / 2 else clampScroll(Int.MIN_VALUE / 2)
                        val bottom = if (wraps) Int.MAX_VALUE / 2 else clampScroll(Int.MAX_VALUE / 2)
                        scroller.fling(0, currentScrollY, 0, -velocity, 0, 0, top, bottom)
                    }
                    updateScrollState(1)
                    handlerInNewThread.sendMessage(event(null, 1, 0, 0))
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    val middleTop = paddingTop + itemHeight * (shownCount / 2)
                    if (event.y >= middleTop && event.y < middleTop + itemHeight) {
                        centerClickListener?.onClick(this)
                    }
                }
                if (!dragging && haltedScroll) {
                    updateScrollState(1)
                    handlerInNewThread.sendMessage(event(null, 1, 0, 0))
                }
                haltedScroll = false
                tracker.recycle()
                velocityTracker = null
                dragging = false
            }
        }
        return true
    }

    override fun onDetachedFromWindow() {
        prepareRefresh()
        super.onDetachedFromWindow()
    }

    companion object {
        /** A message for the picker handlers: what 1 = poll the scroller, 2 = scroll ended (arg2 the new index), 3 = relayout. */
        @JvmStatic
        fun event(obj: Any?, what: Int, arg1: Int, arg2: Int): Message = Message.obtain().apply {
            this.what = what
            this.arg1 = arg1
            this.arg2 = arg2
            this.obj = obj
        }

        @JvmStatic
        fun createMessage(obj: Any?, what: Int, arg1: Int, arg2: Int): Message = event(obj, what, arg1, arg2)
    }
}
