package com.zenrolio.timerplus.ui.timer.fullscreen.widget

import android.content.Context
import android.util.AttributeSet
import app.support2.DefaultTimeComponentsProvider
import app.time.format.ClockFormatter
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.time.Duration

@AndroidEntryPoint
class ElapsedTimeTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : MaterialTextView(context, attributeSet, defStyleAttr) {

    @Inject
    lateinit var dynamicTimeFormatter: ClockFormatter

    init {
        // The hand-written graph has no view components: the injected formatter is built here,
        // as the graph builds it (SingletonComponent's ClockFormatter).
        dynamicTimeFormatter = ClockFormatter(DefaultTimeComponentsProvider())
    }

    /**
     * Formats with the injected dynamicTimeFormatter, so calling this before Hilt injection
     * throws, because the property is lateinit.
     */
    fun setTime(time: Duration) {
        val formattedTime = dynamicTimeFormatter.format(time)
        text = formattedTime
    }
}
