/*
 * Shows the recorded laps; ListAdapter diffs each submitted list with LapDiffCallback so only
 * changed rows are rebound.
 */
package com.zenrolio.timerplus.ui.stopwatch.list.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.time.format.DurationFormatter
import app.timer.laps.LapDiffCallback
import com.zenrolio.timerplus.ui.base.entity.stopwatch.ViewLapModel
import kotlin.time.Duration.Companion.milliseconds

/**
 * The recorded laps.
 */
class StopwatchLapsAdapter(private val formatter: DurationFormatter) :
    ListAdapter<ViewLapModel, LapViewHolder>(LapDiffCallback()) {

    /**
     * Same view type and layout as StopwatchTimeAdapter's row.
     */
    override fun getItemViewType(position: Int): Int = LapViewHolder.VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LapViewHolder.create(parent)

    override fun onBindViewHolder(holder: LapViewHolder, position: Int) {
        val lap = getItem(position)
        // The model's times are millisecond counts: 1500 becomes a 1.5 s Duration before
        // formatting.
        holder.bind(formatter, lap.index, lap.lapTime.milliseconds, lap.accumulatedTime.milliseconds)
    }
}
