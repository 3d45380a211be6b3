/*
 * Builds the ongoing notification for a list of timers, showing the first one. It sets the header
 * from the tracker's phase, a countdown chronometer, and a footer about the others. A timer with
 * rest, warm-up or several rounds counts down only its current phase. While running it schedules a
 * refresh at that phase's end through the callback; otherwise it cancels the refresh.
 */
package com.zenrolio.timerplus.feature.notifications.timer

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews
import com.zenrolio.timerplus.feature.notifications.R
import app.flow3.ProgressTracker
import app.timer5.TimerModel
import app.timer5.TimerState
import kotlin.math.ceil

class TimerNotificationRemoteViews(
    context: Context,
    timers: List<TimerModel>,
    val timer: ProgressTracker,
    val scheduleNotificationUpdate: (Long) -> Unit,
    val cancelPendingUpdates: () -> Unit
) : RemoteViews(context.packageName, R.layout.timerplus_material_notification) {

    /**
     * first() throws on an empty list, so callers must pass at least one timer.
     */
    val firstTimer: TimerModel = timers.first()
    val timerCount: Int = timers.size

    init {
        var pausedCount = 0
        // Counts paused timers across the whole list. The pre-increment is negative only after
        // passing Int.MAX_VALUE.
        timers.forEach { if (it.state === TimerState.PAUSED && ++pausedCount < 0) throw ArithmeticException("Count overflow has happened.") }
        setTextViewText(
            R.id.notification_layout_header,
            describePhase(
                firstTimer, context, timer.getPhase(timer.model)
            )
        )

        setChronometerCountDown(R.id.notification_layout_clock, true)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Timers with several phases count down the current phase and are refreshed when it ends
        val hasPhases = firstTimer.restLength.isPositive() ||
            firstTimer.warmUpLength.isPositive() ||
            firstTimer.rounds > 1
        // A single-phase timer counts down its whole remaining time.
        val remaining = if (!hasPhases) {
            timer.remainingTime(timer.model)
        } else {
            timer.getPhase(timer.model).remainingTime
        }
        val remainingMillis = remaining.inWholeMilliseconds
        val state = firstTimer.state
        // Timers without phases neither schedule nor cancel a refresh.
        if (hasPhases) {
            if (state == TimerState.RUNNING) {
                // The alarm uses wall-clock time. For example, 45 000 ms left schedules a refresh
                // at now + 45 000.
                scheduleNotificationUpdate(System.currentTimeMillis() + remainingMillis)
            } else {
                cancelPendingUpdates()
            }
        }
        // The remaining time is rounded up to whole seconds: 12 300 ms becomes 13 000, so the
        // display never shows a second too few. The chronometer ticks only while the first timer
        // runs.
        setChronometer(
            R.id.notification_layout_clock,
            elapsedRealtime + ceil(remainingMillis / 1000.0f).toLong() * 1000,
            null,
            state == TimerState.RUNNING
        )

        if (timerCount > 1) {
            setViewVisibility(R.id.notification_layout_header_2, View.VISIBLE)
            // Equality holds only when every timer, the shown one included, is paused. For
            // example, 3 timers all paused use the "all others paused" format with 2.
            val footerText = if (timerCount == pausedCount) {
                context.getString(R.string.notification_all_other_timers_are_paused_format, (timerCount - 1))
            } else {
                context.getString(R.string.notification_more_timers_format, (timerCount - 1))
            }
            setTextViewText(R.id.notification_layout_header_2, footerText)
        } else {
            // GONE removes the line from the layout, so it takes no space with a single timer.
            setViewVisibility(R.id.notification_layout_header_2, View.GONE)
        }
        // On Samsung with Android 9 the notification's texts are given readable colours (the lines of
        // AppUtils.fixSamsungTextColors; AppUtils is a grab-bag that stays out of the build).
        if (Build.MANUFACTURER.equals("Samsung", ignoreCase = true) &&
            Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            setTextColor(R.id.txtTime, context.getColor(2131100592))
            setTextColor(R.id.txtTimeRemaining, context.getColor(2131100593))
            setTextColor(R.id.txtLabel, context.getColor(2131100592))
        }
    }
}
