package com.zenrolio.timerplus.feature.notifications.stopwatch

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.widget.RemoteViews
import com.zenrolio.timerplus.feature.notifications.R
import app.stopwatch.domain.StopwatchState
import app.stopwatch.domain.StopwatchState2
import app.util.MiscUtils
import kotlin.time.Duration.Companion.milliseconds

class StopwatchNotificationRemoteViews(
    context: Context,
    stopwatch: StopwatchState,
    now: Long,
    val scheduleNotificationUpdate: (Long) -> Unit,
    val cancelPendingUpdates: () -> Unit
) : RemoteViews(context.packageName, R.layout.timerplus_material_notification) {
    init {
        val str = context.getString(R.string.ttl_stopwatch)
        setTextViewText(
            R.id.notification_layout_header,
            when {
                // The laps label is added for every reading except a paused one.
                stopwatch.state != StopwatchState2.PAUSED -> {
                    MiscUtils.concatThree(
                        str,
                        ", ",
                        context.getString(R.string.ttl_laps)
                    )
                }
                else -> {
                    str
                }
            }
        )

        val isRunningCount = stopwatch.state == StopwatchState2.RUNNING
        // The reading: time run so far, live while running; during the warm-up it counts down the
        // warm-up, after it counts up from its end.
        val elapsed = stopwatch.elapsedTime +
            (if (isRunningCount) (now - stopwatch.lastStartTime).milliseconds else kotlin.time.Duration.ZERO)
        val isCountdownTimer = elapsed < stopwatch.warmUpLength
        val time = if (isCountdownTimer) stopwatch.warmUpLength - elapsed else elapsed - stopwatch.warmUpLength
        val timeInMillis = time.inWholeMilliseconds
        val elapsedRealtime = SystemClock.elapsedRealtime()
        setChronometerCountDown(R.id.notification_layout_clock, isCountdownTimer)
        // A countdown chronometer runs toward a base in the future, a count-up one from a base in the past
        val countdownCompensation = if (isCountdownTimer) 1 else -1
        // Example: 5000 ms at elapsedRealtime 100000 gives a base of 105000 when counting down and
        // 95000 when counting up, so both show 00:05.
        val countdown = elapsedRealtime + timeInMillis * countdownCompensation


        // Only a running countdown has a known end, so an update is scheduled at that wall-clock
        // time. In every other case pending updates are cancelled.
        val isTicking = isRunningCount && isCountdownTimer
        if (isTicking) {
            val scheduledTime = System.currentTimeMillis() + timeInMillis
            scheduleNotificationUpdate(scheduledTime)
        } else {
            cancelPendingUpdates()
        }

        // The chronometer ticks only while the stopwatch is running; otherwise it shows a fixed
        // time.
        setChronometer(
            R.id.notification_layout_clock, countdown, null, isRunningCount
        )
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
