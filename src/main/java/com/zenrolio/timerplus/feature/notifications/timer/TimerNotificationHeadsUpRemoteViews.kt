/*
 * Builds the heads-up content for one timer. It shows a header from the tracker's current phase,
 * accent-coloured text, and a chronometer that reaches its base when the tracker's remaining time
 * runs out. A second header line shows how many other timers exist.
 */
package com.zenrolio.timerplus.feature.notifications.timer

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.zenrolio.timerplus.feature.notifications.R
import app.flow3.ProgressTracker
import app.timer5.TimerModel

class TimerNotificationHeadsUpRemoteViews(
    context: Context,
    model: TimerModel,
    timer: ProgressTracker,
    timers: List<TimerModel>
) : RemoteViews(context.packageName, R.layout.timerplus_material_notification) {
    init {
        // Counts every timer in the list, including the one shown.
        val allTimersCount = timers.size
        val accentColor = ContextCompat.getColor(context, R.color.accent)
        val progressTrackerModel = timer.model
        setTextViewText(
            R.id.notification_layout_header,
            describePhase(
                model, context, timer.getPhase(progressTrackerModel)
            )
        )
        setTextColor(R.id.notification_layout_header, accentColor)
        setTextColor(R.id.notification_layout_footer, accentColor)
        setTextColor(R.id.notification_layout_header_2, accentColor)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // The base is now plus the remaining time. For example, 90 000 ms remaining puts the base
        // 90 s ahead on the elapsedRealtime clock.
        val remainingTime =
            elapsedRealtime + timer.remainingTime(timer.model).inWholeMilliseconds
        // The format wraps the chronometer text with a leading dash. The last argument starts it
        // ticking.
        setChronometer(R.id.notification_layout_clock, remainingTime, "-%s", true)
        setTextColor(R.id.notification_layout_clock, ContextCompat.getColor(context, R.color.heads_up_timer_time))
        // With 3 timers the line reads the "more timers" format with 2. With 1 timer the line is
        // hidden.
        if (allTimersCount >= 2) {
            setViewVisibility(R.id.notification_layout_header_2, View.VISIBLE)
            setTextViewText(
                R.id.notification_layout_header_2, context.getString(
                    R.string.notification_heads_up_more_timers_format, (allTimersCount - 1)
                )
            )
        } else {
            setViewVisibility(R.id.notification_layout_header_2, View.GONE)
        }
    }
}
