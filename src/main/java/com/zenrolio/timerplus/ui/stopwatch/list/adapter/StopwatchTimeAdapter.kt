/*
 * Supplies the single row of the lap in progress, using its own formatter rather than one passed
 * in. The row reads currentLap only when it is bound, so a new value shows once position 0 is
 * rebound.
 */
package com.zenrolio.timerplus.ui.stopwatch.list.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.support2.DefaultTimeComponentsProvider
import app.time.format.DurationFormatterImpl
import model.Lap

/**
 * The one row of the lap in progress; the fragment sets [currentLap] and refreshes position 0.
 */
class StopwatchTimeAdapter : RecyclerView.Adapter<LapViewHolder>() {

    var currentLap: Lap? = null

    private val formatter = DurationFormatterImpl(DefaultTimeComponentsProvider())

    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = LapViewHolder.VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LapViewHolder.create(parent)

    override fun onBindViewHolder(holder: LapViewHolder, position: Int) {
        // With no lap set, the row shows lap 1 with zero lap and total times.
        val lap = currentLap ?: Lap(1, kotlin.time.Duration.ZERO, kotlin.time.Duration.ZERO)
        holder.bind(formatter, lap.number, lap.lapTime, lap.totalTime)
    }
}
