/*
 * Shows a remaining duration as text, formatting it with a ShortTimeFormatter and putting a minus
 * sign before every value except zero.
 */
package com.zenrolio.timerplus.ui.timer.fullscreen.widget

import android.content.Context
import android.util.AttributeSet
import app.support2.DefaultTimeComponentsProvider
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.time.Duration
import app.time.format.ClockFormatter
import app.time.format.ShortTimeFormatter

@AndroidEntryPoint
internal class RemainingTimeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle,
) : MaterialTextView(context, attrs, defStyle) {

    @Inject
    lateinit var dynamicTimeFormatter: ShortTimeFormatter

    init {
        // The hand-written graph has no view components: the injected formatter is built here,
        // as the graph builds it (SingletonComponent's ClockFormatter).
        dynamicTimeFormatter = ClockFormatter(DefaultTimeComponentsProvider())
    }

    /**
     * This sets the view's text, so like any view update it must be called on the UI thread.
     */
    fun setTime(time: Duration) {
        val formatted = dynamicTimeFormatter.format(time)

        // Only Duration.ZERO is left unsigned. A nonzero time that formats as X becomes -X, and
        // negative durations also get the prefix.
        val resultDrawing = if (time == Duration.ZERO) {
            formatted
        } else {
            "-$formatted"
        }

        text = resultDrawing
    }
}
