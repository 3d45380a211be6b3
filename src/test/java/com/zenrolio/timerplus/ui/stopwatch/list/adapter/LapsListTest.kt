/*
 * Lays out a RecyclerView that stacks HeaderAdapter, StopwatchTimeAdapter and StopwatchLapsAdapter
 * through one ConcatAdapter, and reads each lap row's texts. The current lap follows the header,
 * and the submitted laps follow in list order. Child 0 is therefore the header, and children 1 to
 * 3 are laps 3, 2 and 1.
 */
package com.zenrolio.timerplus.ui.stopwatch.list.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.support2.DefaultTimeComponentsProvider
import app.time.format.DurationFormatterImpl
import app.timer.laps.HeaderAdapter
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.ui.base.entity.stopwatch.ViewLapModel
import com.zenrolio.timerplus.ui.stopwatch.list.StopwatchLayoutManager
import kotlin.time.Duration.Companion.seconds
import model.Lap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LapsListTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    @Test
    fun showsHeaderLapInProgressAndTheRecordedLaps() {
        val timeAdapter = StopwatchTimeAdapter()
        val lapsAdapter = StopwatchLapsAdapter(DurationFormatterImpl(DefaultTimeComponentsProvider()))
        val list = RecyclerView(context)
        list.layoutManager = StopwatchLayoutManager(context)
        // With view type isolation off, each adapter's own view type ids are used unchanged across
        // the combined list.
        list.adapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            HeaderAdapter(),
            timeAdapter,
            lapsAdapter,
        )
        // Lap number 3, lap time 2 s and total 7 s, which row 1 expects as "#3", "00:02:00" and
        // "00:07:00".
        timeAdapter.currentLap = Lap(3, 2.seconds, 7.seconds)
        // Values are in milliseconds: lap 2 took 3 000 ms for a 5 000 ms total, and lap 1 took 2
        // 000 ms.
        lapsAdapter.submitList(listOf(ViewLapModel(2, 3_000, 5_000), ViewLapModel(1, 2_000, 2_000)))
        // Measuring and laying out at a fixed 1080x1920 makes the layout manager bind the rows
        // without an attached window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // The header, the current lap and two recorded laps make four children.
        assertEquals(4, list.childCount)
        fun row(i: Int) = listOf(R.id.lapNumber, R.id.lapTime, R.id.lapTotalTime)
            .map { list.getChildAt(i).findViewById<TextView>(it)!!.text.toString() }
        assertEquals(listOf("#3", "00:02:00", "00:07:00"), row(1))
        assertEquals(listOf("#2", "00:03:00", "00:05:00"), row(2))
        assertEquals(listOf("#1", "00:02:00", "00:02:00"), row(3))
    }
}
