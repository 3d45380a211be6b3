/*
 * Inflates StopwatchPicker under the app theme and checks that setTime writes hours, minutes and
 * seconds as two-digit fields. The hours group is hidden when the time is under an hour. The
 * picker also exposes its start, lap and reset buttons under their layout ids.
 */
package com.zenrolio.timerplus.ui.stopwatch.list.widget

import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.zenrolio.timerplus.R
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StopwatchPickerTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    @Test
    fun showsTheRunningTimeAndHidesHoursBelowAnHour() {
        val picker = StopwatchPicker(context)
        fun text(id: Int) = picker.findViewById<TextView>(id)!!.text.toString()

        // 1 h 2 min 3 s splits into "01", "02" and "03".
        picker.setTime(1.hours + 2.minutes + 3.seconds)
        assertEquals(listOf("01", "02", "03"), listOf(text(R.id.hours), text(R.id.minutes), text(R.id.seconds)))
        assertEquals(View.VISIBLE, picker.findViewById<View>(R.id.hoursView)!!.visibility)

        // 4 min 5 s has no hour part, so only minutes and seconds are read, and hoursView must be
        // GONE.
        picker.setTime(4.minutes + 5.seconds)
        assertEquals(listOf("04", "05"), listOf(text(R.id.minutes), text(R.id.seconds)))
        assertEquals(View.GONE, picker.findViewById<View>(R.id.hoursView)!!.visibility)
        // the buttons the stopwatch tab listens to
        assertEquals(R.id.startButton, picker.startButton.id)
        assertEquals(R.id.lapButton, picker.lapButton.id)
        assertEquals(R.id.reset_button, picker.resetButton.id)
    }
}
