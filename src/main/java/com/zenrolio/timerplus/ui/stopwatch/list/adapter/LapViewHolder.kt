package com.zenrolio.timerplus.ui.stopwatch.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.time.format.DurationFormatter
import com.zenrolio.timerplus.R
import kotlin.time.Duration

/**
 * One lap row: number, the lap's own time and the stopwatch time at its end.
 */
class LapViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val number: TextView = itemView.findViewById<TextView>(R.id.lapNumber)!!
    private val lapTime: TextView = itemView.findViewById<TextView>(R.id.lapTime)!!
    private val totalTime: TextView = itemView.findViewById<TextView>(R.id.lapTotalTime)!!

    fun bind(formatter: DurationFormatter, index: Int, lap: Duration, total: Duration) {
        number.text = itemView.context.getString(R.string.lap_number_stopwatchtab, index)
        lapTime.text = formatter.format(lap)
        totalTime.text = formatter.format(total)
    }

    companion object {
        /** Shared by the lap adapters of the concatenated list, so the view type is the layout. */
        const val VIEW_TYPE = R.layout.list_item_lap_stopwatchtab

        fun create(parent: ViewGroup) = LapViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_lap_stopwatchtab, parent, false)
        )
    }
}
