/*
 * Drives the number picker with synthetic touch events in Robolectric and checks how it snaps,
 * reports value changes and handles a tap on its centre row. picker() builds a wrapping 0–59
 * picker and lays it out at 200×300 px, and the tests' touch positions depend on that size.
 * touch() passes one event straight to onTouchEvent. After the finger is released, the test runs
 * computeScroll and the main looper itself, so the scroll and the snap can finish.
 */
package com.zenrolio.timerplus.commons.ui.widgets

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.zenrolio.timerplus.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NumberPickerViewTest {

    private fun picker(): NumberPickerView {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        return NumberPickerView(context).apply {
            // Two-digit labels for 0 to 59. The min and max set below match the number of labels.
            displayedValues = (0..59).map { it.toString().padStart(2, '0') }
            setMinValue(0)
            setMaxValue(59)
            isWrapPossible = true
            // The fixed 300 px height gives the 100 px rows the tests count on. Without measure
            // and layout, the picker has no size against which to map a touch position to a row.
            measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            layout(0, 0, 200, 300)
        }
    }

    private fun touch(view: View, action: Int, y: Float, time: Long) {
        // Down time 0 and meta state 0. x = 100 is the horizontal centre of the 200 px picker, so
        // only y and the time change between events.
        val event = MotionEvent.obtain(0L, time, action, 100f, y, 0)
        view.onTouchEvent(event)
        event.recycle()
    }

    @Test
    fun aDragThatStopsBetweenRowsSnapsToTheNearestRowAndReportsTheNewValue() {
        val picker = picker()
        // Collects every (old, new) pair the listener reports, in order.
        val changes = mutableListOf<Pair<Int, Int>>()
        picker.addOnValueChangedListener(object : NumberPickerView.OnValueChangeListener {
            override fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int) {
                changes += oldVal to newVal
            }
        })
        // Setting the value from code is silent; only a finished scroll reports a change.
        picker.value = 10

        // Rows are 100 px high; dragging up by 210 px moves 2.1 rows, slowly enough not to fling.
        val start = SystemClock.uptimeMillis()
        touch(picker, MotionEvent.ACTION_DOWN, 250f, start)
        touch(picker, MotionEvent.ACTION_MOVE, 150f, start + 1000)
        touch(picker, MotionEvent.ACTION_MOVE, 40f, start + 2000)
        // UP comes at the last move's position, so the release adds no further motion.
        touch(picker, MotionEvent.ACTION_UP, 40f, start + 3000)
        // 20 rounds of computeScroll plus 50 ms of looper time, 1 s in all, let the release scroll
        // and the snap run to their end. Nothing draws the view here, so nothing else would call
        // computeScroll.
        repeat(20) {
            picker.computeScroll()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }

        // 2.1 rows rounds to 2, so 10 + 2 = 12. Only one change is reported, from the start value
        // to the final one, rather than one per row passed.
        assertEquals(12, picker.value)
        assertEquals(listOf(10 to 12), changes)
    }

    @Test
    fun aTapOnTheMiddleRowCallsTheCentreClickListener() {
        val picker = picker()
        var clicks = 0
        picker.setOnCenterClickListener { clicks++ }
        val start = SystemClock.uptimeMillis()

        // With 100 px rows in 300 px, y = 150 falls in the middle row (100–200). y = 20 falls in
        // the top row, and a tap there must not count as a centre click.
        touch(picker, MotionEvent.ACTION_DOWN, 150f, start)
        touch(picker, MotionEvent.ACTION_UP, 150f, start + 50)
        touch(picker, MotionEvent.ACTION_DOWN, 20f, start + 500)
        touch(picker, MotionEvent.ACTION_UP, 20f, start + 550)

        assertEquals(1, clicks)
    }
}
