/*
 * A compound view that inflates a layout holding three NumberPickerView wheels for hours, minutes
 * and seconds, and reports the chosen duration in seconds. Construction reads styled attributes,
 * inflates the layout and styles the wheels. Once the view is attached, a coroutine fills their
 * value lists. Later writes wait for layout, and the value setter also waits for that coroutine.
 * While not editable, the view takes every touch itself and turns a short tap into a switch back
 * to editable mode.
 */
package com.zenrolio.timerplus.ui.views

import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.res.getBooleanOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.view.ViewCompat
import androidx.core.view.doOnAttach
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.common.time.DurationFormatter
import com.zenrolio.timerplus.device.HapticFeedback
import common.android.extensions.view.coroutines.viewScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.sqrt

class TimerPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved on first use, which comes after init has inflated the layout into this view, so the
     * lookup finds the child.
     */
    private val hourPicker: NumberPickerView by lazy { findViewById<NumberPickerView>(R.id.hour_picker) }
    private val minutePicker: NumberPickerView by lazy { findViewById<NumberPickerView>(R.id.minute_picker) }
    private val secondPicker: NumberPickerView by lazy { findViewById<NumberPickerView>(R.id.second_picker) }
    private val editableGroup: View by lazy { findViewById<View>(R.id.editable_group) }
    private val nonEditableGroup: View by lazy { findViewById<View>(R.id.non_editable_group) }
    val startButton: View by lazy { findViewById<View>(R.id.start_timer_button) }

    /**
     * Taken from the hour picker in init. It is put back on all three pickers while editable and
     * removed while not.
     */
    private var pickerBackground: Drawable? = null

    /**
     * Sums the wheels as seconds. For example, 1 h, 2 min and 3 s give 3600 + 120 + 3 = 3723. The
     * setter defers the write until the view has been laid out.
     */
    var value: Long
        get() = hourPicker.value * 3600L + minutePicker.value * 60L + secondPicker.value
        set(seconds) {
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                setTimeToPickerAsync(seconds)
            } else {
                doOnLayout { setTimeToPickerAsync(seconds) }
            }
        }

    /**
     * Assigned in init or when the view attaches. setTimeToPickerAsync awaits it so that wheels
     * have their value lists before a value is written.
     */
    private lateinit var initialized: Deferred<Unit>

    /**
     * Read by dispatchTouchEvent to choose between normal dispatch and tap handling.
     */
    private var editableState = true

    fun setEditable(editable: Boolean) {
        editableState = editable
        applyEditableState(editable)
    }

    init {
        // Attribute values are read by their index in R.styleable.TimerPicker
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TimerPicker, 0, 0)
        // The layout id sits at index 2. A missing attribute throws, so every TimerPicker must
        // declare one.
        val layoutId = attributes.getResourceIdOrThrow(2)

        LayoutInflater.from(context)
            .inflate(layoutId, this, true)!!

        // The font at index 0 is required. A missing attribute or an unloadable font fails
        // construction.
        val typeface = ResourcesCompat.getFont(context, attributes.getResourceIdOrThrow(0))!!
        hourPicker.setContentTextTypeface(typeface)
        minutePicker.setContentTextTypeface(typeface)
        secondPicker.setContentTextTypeface(typeface)

        val drawOutOfBounds = attributes.getBooleanOrThrow(1)
        hourPicker.setDrawOutOfBounds(drawOutOfBounds)
        minutePicker.setDrawOutOfBounds(drawOutOfBounds)
        secondPicker.setDrawOutOfBounds(drawOutOfBounds)

        // Captured before applyEditableState can clear it, so the original drawable can be
        // restored later.
        pickerBackground = hourPicker.background

        attributes.recycle()

        // viewScope is tied to attachment, so the list setup starts only once the view is in a
        // window.
        if (ViewCompat.isAttachedToWindow(this)) {
            initialized = initializePickersAsync()
        } else {
            doOnAttach {
                initialized = initializePickersAsync()
            }
        }
    }

    /**
     * The body runs on Dispatchers.Main, the thread that owns the picker views.
     */
    private fun initializePickersAsync() = viewScope.async(Dispatchers.Main) {
        // The largest maximum, 99, sets how many labels are built once and shared by slicing.
        val maxValue: Int = listOf(
            MAX_HOURS_VALUE,
            MAX_MINUTES_VALUE,
            MAX_SECONDS_VALUE
        ).maxOrNull()!!

        val options = buildOptions(maxValue)

        // Slicing gives 100 labels for hours and 60 each for minutes and seconds.
        hourPicker.setPickerValues(options.slice(0..MAX_HOURS_VALUE))
        minutePicker.setPickerValues(options.slice(0..MAX_MINUTES_VALUE))
        secondPicker.setPickerValues(options.slice(0..MAX_SECONDS_VALUE))

        // Each value change during a scroll triggers a short vibration on all three wheels.
        val vibrateOnScroll: (NumberPickerView, Int, Int) -> Unit = { _, _, _ ->
            HapticFeedback.instance.vibrate(10L, 130)
        }
        hourPicker.setOnValueChangeListenerInScrolling(vibrateOnScroll)
        minutePicker.setOnValueChangeListenerInScrolling(vibrateOnScroll)
        secondPicker.setOnValueChangeListenerInScrolling(vibrateOnScroll)
    }

    /**
     * Builds one label per number from 0 to max, so a label's index equals its number and a
     * wheel's value equals the number shown. Numbers 0 to 10 are formatted by DurationFormatter
     * and the rest are plain digits. For max = 99 the list has 100 entries.
     */
    private fun buildOptions(max: Int): List<String> {
        val pickerValues = mutableListOf<String>()

        for (i in 0..10) {
            pickerValues.add(DurationFormatter.formatNumber(i))
        }
        for (i in 11..max) {
            pickerValues.add(i.toString())
        }
        return pickerValues
    }

    private var touchDownPoint = PointF()
    /**
     * The platform's drag threshold in pixels, used to tell a tap from a drag.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * When not editable, children never get the event, so the wheels cannot scroll.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (editableState) {
            return super.dispatchTouchEvent(ev)
        }
        return handleTouchInNonEditable(ev)
    }

    // A tap that stays within the touch slop switches the picker to editable mode
    private fun handleTouchInNonEditable(ev: MotionEvent) =
        when (ev.action) {
            // Returning true on down keeps the rest of the gesture coming to this view.
            MotionEvent.ACTION_DOWN -> {
                touchDownPoint = PointF(ev.x, ev.y)
                true
            }
            MotionEvent.ACTION_UP -> {
                // Straight-line distance between down and up. For example, a down at (10, 10) and
                // an up at (13, 14) give 5, which is a tap if the slop is 8 or more.
                val distance: Float = sqrt(
                    (touchDownPoint.x - ev.x).pow(2) + (touchDownPoint.y - ev.y).pow(2)
                )
                if (distance <= touchSlop) {
                    setEditable(true)
                    performClick()
                }
                // A drag returns false and leaves the mode unchanged.
                distance <= touchSlop
            }
            else -> true
        }

    /**
     * The wheels are set directly, without scrolling, once initialization has finished.
     */
    private fun setTimeToPickerAsync(seconds: Long) = viewScope.launch {
        initialized.await()

        val (hours, minutes, remainingSeconds) = DurationFormatter.splitDuration(seconds, TimeUnit.SECONDS)

        hourPicker.value = hours.toInt()
        minutePicker.value = minutes.toInt()
        secondPicker.value = remainingSeconds.toInt()
    }

    /**
     * Display values go in before the range, so that 0..lastIndex matches the labels.
     */
    private fun NumberPickerView.setPickerValues(pickerValues: List<String>) {
        setDisplayedValues(pickerValues.toTypedArray(), true)
        setMinValue(0)
        setMaxValue(pickerValues.lastIndex)
    }

    /**
     * Both branches do the same work, either now or after the next layout, and must be kept alike.
     * When editable, editableGroup is GONE. When not editable, nonEditableGroup is INVISIBLE but
     * still takes up space.
     */
    private fun applyEditableState(editable: Boolean) {
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            hourPicker.setEditable(editable)
            minutePicker.setEditable(editable)
            secondPicker.setEditable(editable)

            editableGroup.isGone = editable
            nonEditableGroup.isInvisible = !editable

            hourPicker.background = if (editable) pickerBackground else null
            minutePicker.background = if (editable) pickerBackground else null
            secondPicker.background = if (editable) pickerBackground else null
        } else {
            doOnLayout {
                hourPicker.setEditable(editable)
                minutePicker.setEditable(editable)
                secondPicker.setEditable(editable)

                editableGroup.isGone = editable
                nonEditableGroup.isInvisible = !editable

                hourPicker.background = if (editable) pickerBackground else null
                minutePicker.background = if (editable) pickerBackground else null
                secondPicker.background = if (editable) pickerBackground else null
            }
        }
    }

    /**
     * Runs on the UI thread after 100 ms and scrolls each wheel back to 0.
     */
    fun resetPickers() {
        postDelayed({
            hourPicker.scrollToValue(0)
            minutePicker.scrollToValue(0)
            secondPicker.scrollToValue(0)
        }, 100L)
    }

    /**
     * Unlike the value setter, this scrolls the wheels and does not wait for the value lists.
     */
    fun setTimeWhenReady(seconds: Long) {
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            val (hours, minutes, remainingSeconds) = DurationFormatter.splitDuration(seconds, TimeUnit.SECONDS)
            hourPicker.scrollToValue(hours.toInt())
            minutePicker.scrollToValue(minutes.toInt())
            secondPicker.scrollToValue(remainingSeconds.toInt())
        } else {
            doOnLayout {
                val (hours, minutes, remainingSeconds) = DurationFormatter.splitDuration(seconds, TimeUnit.SECONDS)
                hourPicker.scrollToValue(hours.toInt())
                minutePicker.scrollToValue(minutes.toInt())
                secondPicker.scrollToValue(remainingSeconds.toInt())
            }
        }
    }

    /**
     * The upper bounds per wheel, which are also the last label indices.
     */
    companion object {
        private const val MAX_HOURS_VALUE = 99
        private const val MAX_MINUTES_VALUE = 59
        private const val MAX_SECONDS_VALUE = 59
    }
}
