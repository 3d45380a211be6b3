/*
 * A custom view that shows an elapsed stopwatch time as hours, minutes, seconds and millis text,
 * next to start, lap and reset buttons. Its init inflates view_stopwatch into itself. The binding
 * then binds to that already inflated content instead of inflating again. The buttons are exposed
 * through the companion's extension lambdas, which read the binding. setTime splits a Duration
 * with the injected components provider, formats each part with the injected formatter, and hides
 * the hours block when there are no whole hours.
 */
package com.zenrolio.timerplus.ui.stopwatch.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.commons.ui.widgets.DynamicTextButton
import com.zenrolio.timerplus.databinding.ViewStopwatchBinding
import com.google.android.material.button.MaterialButton
import app.support2.TimeComponentsProvider
import app.time.format.TimeComponentFormatter
import javax.inject.Inject
import kotlin.time.Duration
import ui.HiltCustomView
import viewbinding.ViewBindingInflater
import viewbinding.bindViewGroup

internal class StopwatchPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HiltCustomView(context, attrs, defStyleAttr, 0) {

    /**
     * The lambda's own argument is ignored; the binding always reads the group given here, which
     * init has already inflated view_stopwatch into.
     */
    private class BindingFactory(private val group: ViewGroup) :
        Function1<ViewGroup, ViewStopwatchBinding> {
        override fun invoke(it: ViewGroup) =
            ViewBindingInflater(ViewStopwatchBinding::class.java)
                .bind(group)
    }

    /**
     * Relies on init having already inflated view_stopwatch into this view before the first read.
     */
    private val binding by bindViewGroup(BindingFactory(this))

    /**
     * Each button is looked up through the binding on first access and cached after that.
     */
    val startButton: DynamicTextButton by lazy { startButtonOf(this) }
    val resetButton: MaterialButton by lazy { resetButtonOf(this) }
    val lapButton: MaterialButton by lazy { lapButtonOf(this) }

    /**
     * setTime reads both injected fields, so calling it before injection has filled them throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var timeComponentsProvider: TimeComponentsProvider

    @Inject
    lateinit var timeComponentFormatter: TimeComponentFormatter

    init {
        // attachToRoot is true, so the layout's views become children of this view.
        checkNotNull(LayoutInflater.from(getContext()).inflate(R.layout.view_stopwatch, this, true))
    }

    fun setTime(timeElapsed: Duration) {
        val timeComponents = timeComponentsProvider.getComponents(timeElapsed)
        val formatter = timeComponentFormatter

        val hours = timeComponents.hours
        // Zero hours hides the hours block instead of blanking it, and hoursText then keeps its
        // previous text. For example, 59 min 3 s shows only minutes, seconds and millis, while 1 h
        // 2 min also shows hoursText.
        binding.hoursView.isVisible = hours > 0
        if (hours > 0) {
            binding.hoursText.text = formatter.format(hours.toInt())
        }

        binding.minutesText.text = formatter.format(timeComponents.minutes)
        binding.secondsText.text = formatter.format(timeComponents.seconds)
        binding.millisText.text = formatter.format(timeComponents.millis)
    }

    companion object {
        private val startButtonOf: StopwatchPicker.() -> DynamicTextButton =
            { binding.startButton }
        private val lapButtonOf: StopwatchPicker.() -> MaterialButton =
            { binding.lapButton }
        private val resetButtonOf: StopwatchPicker.() -> MaterialButton =
            { binding.resetButton }
    }
}
