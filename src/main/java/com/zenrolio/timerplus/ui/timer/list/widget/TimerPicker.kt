/*
 * Shows a duration as three scrolling number pickers for hours, minutes and seconds, inflated into
 * this view from a layout named by a styled attribute. Construction applies an optional typeface
 * and the theme flag to each picker. Once the view is attached, it launches a coroutine in the
 * view tree's lifecycle scope that fills the pickers with labels and adds a haptic tick on every
 * change. The value property sums the three pickers on read and defers writes until the next
 * pre-draw. Click and change listeners are attached per picker with unit indices 0, 1 and 2.
 */
package com.zenrolio.timerplus.ui.timer.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.commons.ui.widgets.DynamicTextButton
import com.zenrolio.timerplus.commons.ui.widgets.NumberPickerView
import theme.resolveBoolean
import app.time.format.TimeComponentFormatter
import app.compat.HapticFeedback
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.support2.DispatcherProvider
import app.support2.TimeComponentsProvider
import app.timer.ui.HiltTimerPickerView
import app.timer.ui.NumberPickerListenerAdapter
import app.timer.ui.OnTimeChangeListener
import app.timer.ui.setTime
import app.timer.ui.TimerPickerValueListener
import app.timer.ui.UnitClickListener
import app.timer.ui.UnitSelectionListener
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class TimerPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HiltTimerPickerView(context, attrs, defStyleAttr) {

    /**
     * Each picker is looked up by id on first access, which happens in init right after inflation.
     * requireViewById throws if the inflated layout lacks the id.
     */
    internal val hourPicker by lazy { ViewCompat.requireViewById<NumberPickerView>(this, R.id.hour_picker) }
    internal val minutePicker by lazy { ViewCompat.requireViewById<NumberPickerView>(this, R.id.minute_picker) }
    internal val secondPicker by lazy { ViewCompat.requireViewById<NumberPickerView>(this, R.id.second_picker) }
    val startButton by lazy { ViewCompat.requireViewById<DynamicTextButton>(this, R.id.start_button) }

    /**
     * Holds the last listener passed to setOnValueChangeListener and stays null until then.
     */
    internal var valueChangeListener: OnTimeChangeListener? = null
    /**
     * These must be set before the setup coroutine runs, because reading an unset lateinit field
     * throws.
     */
    lateinit var hapticFeedback: HapticFeedback
    lateinit var dispatcherProvider: DispatcherProvider
    lateinit var timeComponentFormatter: TimeComponentFormatter
    lateinit var timeComponentsProvider: TimeComponentsProvider

    /**
     * Job of the label setup coroutine. It stays null until the first attach and is an already
     * completed job in layout previews.
     */
    internal var stateSource: Job? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimerPicker, 0, 0)
        // Index 1 of the styleable holds the layout resource. Construction fails with
        // IllegalArgumentException when it is absent.
        require(typedArray.hasValue(1)) { "Attribute not defined in set." }
        val layoutId = typedArray.getResourceId(1, 0)
        // Inflating with attachToRoot true makes the picker views children of this view, so the
        // lazy lookups below can find them.
        checkNotNull(LayoutInflater.from(this.context).inflate(layoutId, this, true))

        // Index 0 is an optional font, and -1 marks it unset. When it is unset, the pickers keep
        // their default typeface.
        val typefaceId = typedArray.getResourceId(0, -1)
        if (typefaceId != -1) {
            val typeface = ResourcesCompat.getFont(context, typefaceId)
            checkNotNull(typeface)
            hourPicker.contentTextTypeface = typeface
            minutePicker.contentTextTypeface = typeface
            secondPicker.contentTextTypeface = typeface
        }

        val themeAttributes = context.resolveBoolean(R.attr.isPlusTheme)
        hourPicker.plusTheme = themeAttributes
        minutePicker.plusTheme = themeAttributes
        secondPicker.plusTheme = themeAttributes

        // The array is recycled only after both indices have been read, since it must not be read
        // after recycling.
        typedArray.recycle()

        // The job needs the view tree's lifecycle owner, so it is started once attached.
        if (ViewCompat.isAttachedToWindow(this)) {
            stateSource = startEditMode()
        } else {
            addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // The listener removes itself on first attach, so setup runs once and not
                        // again on each re-attach.
                        removeOnAttachStateChangeListener(this)
                        stateSource = startEditMode()
                    }

                    override fun onViewDetachedFromWindow(v: View) = Unit
                }
            )
        }
    }

    /**
     * Starts the one-time label and haptic setup and returns its job, which the callers store in
     * stateSource.
     */
    private fun startEditMode(): Job {
        return if (isInEditMode) {
            // Layout previews have no lifecycle owner; hand back an already completed job.
            CompletableDeferred(Unit)
        } else {
            // This throws if the view tree has no lifecycle owner; it is reached only once the
            // view is attached.
            val scope = findViewTreeLifecycleOwner()!!.lifecycleScope
            scope.launch(dispatcherProvider.mainImmediate) {
                // Labels 0 to 10 go through the time component formatter. From 11 on, plain
                // decimal strings are used; with 99 the list holds 100 labels, and each index
                // equals its value.
                val labels = (0 until 11).map { timeComponentFormatter.format(it) } + (11..99).map { it.toString() }
                // Hours get 100 labels (0–99), while minutes and seconds get 60 (0–59).
                updateValues(this@TimerPicker, hourPicker, labels.slice(0..99))
                updateValues(this@TimerPicker, minutePicker, labels.slice(0..59))
                updateValues(this@TimerPicker, secondPicker, labels.slice(0..59))
                // One callback instance is shared by all three listeners: a haptic tick on each
                // value change.
                val viewCallback = NumberPickerListenerAdapter { _, _, _ -> hapticFeedback.vibrateBriefly() }
                // These ticks are added alongside any listeners from setOnValueChangeListener;
                // they do not replace them.
                hourPicker.addOnValueChangedListener(viewCallback)
                minutePicker.addOnValueChangedListener(viewCallback)
                secondPicker.addOnValueChangedListener(viewCallback)
            }
        }
    }

    /**
     * Read synchronously from the pickers' current values. For example, pickers at 1, 2 and 3 give
     * 1h 2m 3s, or 3723 seconds.
     */
    var value: Duration
        get() = hourPicker.value.toDuration(DurationUnit.HOURS) +
                minutePicker.value.toDuration(DurationUnit.MINUTES) +
                secondPicker.value.toDuration(DurationUnit.SECONDS)
        set(value) {
            // The value is applied on the next pre-draw, so a read right after assignment still
            // returns the old value.
            OneShotPreDrawListener.add(this) { setTimeToPicker(value) }
        }

    private fun setTimeToPicker(value: Duration) {
        // When the view tree has no lifecycle owner, the value is dropped.
        val owner = findViewTreeLifecycleOwner()
        if (owner != null) {
            // setTime runs in the owner's lifecycle scope, so it is cancelled along with that
            // lifecycle.
            owner.lifecycleScope.launch { setTime(value) }
        }
    }

    /**
     * Replaces each picker's center click handler. UnitClickListener gets index 0 for hours, 1 for
     * minutes and 2 for seconds.
     */
    fun setOnTimeClickListener(listener: UnitSelectionListener) {
        hourPicker.setOnCenterClickListener(UnitClickListener(listener, BASE_INDEX))
        minutePicker.setOnCenterClickListener(UnitClickListener(listener, BASE_INDEX + 1))
        secondPicker.setOnCenterClickListener(UnitClickListener(listener, BASE_INDEX + 2))
    }

    /**
     * Each call adds one more listener per picker, using the same unit indices, and passes this
     * view to each adapter.
     */
    fun setOnValueChangeListener(listener: OnTimeChangeListener) {
        valueChangeListener = listener
        hourPicker.addOnValueChangedListener(TimerPickerValueListener(listener, this, BASE_INDEX))
        minutePicker.addOnValueChangedListener(TimerPickerValueListener(listener, this, BASE_INDEX + 1))
        secondPicker.addOnValueChangedListener(TimerPickerValueListener(listener, this, BASE_INDEX + 2))
    }

    companion object {
        /**
         * Base of the unit indices handed to the click and value listeners.
         */
        private const val BASE_INDEX = 0

        /**
         * Replaces a picker's labels, resets its selection and scroll to index 0, and sets its min
         * and max values to the label index range.
         */
        fun updateValues(
            timerPicker: TimerPicker,
            pickerView: NumberPickerView,
            displayedValues: List<String>
        ) {
            with(pickerView) {
                prepareRefresh()
                this.displayedValues = displayedValues
                // Wrapping is possible only with more labels than visible rows. For example, 60
                // labels with 5 shown rows can wrap, while 3 labels cannot.
                isWrapPossible = displayedValues.size > shownCount
                updateContent(true)
                remeasure()
                // Computed again after remeasure, this time from the labels property just
                // assigned.
                isWrapPossible = this.displayedValues.size > shownCount
                minShowIndex = 0
                maxShowIndex = this.displayedValues.size - 1
                // Selection moves to the first label, which is the value 0.
                currentIndex = minShowIndex
                scrollToIndex(0, wrapSelectorWheel && isWrapPossible)
                handlerInNewThread.sendMessageDelayed(NumberPickerView.createMessage(null, 1, 0, 0), 0L)
                postInvalidate()
                // Min and max match the label indices: 0 to 59 for minutes and seconds, and 0 to
                // 99 for hours.
                setMinValue(0)
                setMaxValue(displayedValues.lastIndex)
            }
        }
    }
}
