/*
 * Serialises every stopwatch notification update through one single-threaded dispatcher.
 * refreshNotification subscribes once to the stored stopwatch state and to the foreground flag. A
 * state change posts that state. A foreground change re-reads the current state through
 * updateNotification. post either cancels the notification or rebuilds it in full, with remote
 * views, a pause/resume action and the factory's content intent. Without a call to
 * refreshNotification, the notification changes only on explicit updateNotification calls.
 */
package app.notifications

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.lifecycle.AppForegroundMonitor
import app.pendingintents.PendingIntents
import app.stopwatch.api.LapFlowSource
import app.stopwatch.domain.StopwatchState
import app.stopwatch.domain.StopwatchState2
import app.support2.DispatcherProvider
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationEvents
import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationFactory
import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationRemoteViews
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Keeps the stopwatch notification in line with the stored stopwatch: shown while it runs or is
 * paused and the app is in the background, cancelled otherwise.
 */
class StopwatchNotificationManager(
    val context: Context,
    val applicationScope: CoroutineScope,
    val lapFlowSource: LapFlowSource,
    val factory: StopwatchNotificationFactory,
    val foregroundMonitor: AppForegroundMonitor,
    dispatcherProvider: DispatcherProvider
) {
    val notificationHelper: NotificationManagerCompat = NotificationManagerCompat.from(context)

    /** One update at a time, so a post cannot overtake a later cancel. */
    private val dispatcher = dispatcherProvider.default.limitedParallelism(1)

    /**
     * Set by the first refreshNotification call so that the subscriptions are made only once.
     */
    @Volatile
    private var following = false

    /** Starts following the stopwatch and the app's foreground state; later calls do nothing. */
    fun refreshNotification() {
        if (following) return
        following = true
        // Each emitted stopwatch state is posted on the application scope.
        lapFlowSource.lapFlow().onEach { state ->
            applicationScope.launch(dispatcher) { post(state) }
        }.launchIn(applicationScope)
        // A StateFlow emits its current value on collection, so this also posts once at start.
        // Coming to the foreground cancels the notification.
        foregroundMonitor.foreground.onEach { updateNotification() }.launchIn(applicationScope)
    }

    /** Posts the notification again from the stored stopwatch. */
    fun updateNotification() {
        // first() takes the current stored state. It runs on the same serial dispatcher as
        // state-driven posts.
        applicationScope.launch(dispatcher) { post(lapFlowSource.lapFlow().first()) }
    }

    private fun post(state: StopwatchState) {
        // Only a running or paused stopwatch is shown, and only while no activity of the app is
        // started.
        if (state.state == StopwatchState2.STOPPED || foregroundMonitor.isForeground) {
            // The null tag and NOTIFICATION_ID match the notify call below, so this removes that
            // notification.
            notificationHelper.cancel(null, NOTIFICATION_ID)
            return
        }
        // The remote views get the factory clock's current time and the factory's functions for
        // scheduling and cancelling later view updates.
        val contentView = StopwatchNotificationRemoteViews(
            context,
            state,
            factory.stopwatchFactory.currentTimeMillis(),
            factory::scheduleNotificationUpdate,
            factory::cancelPendingUpdates
        )
        // The label names the action the button performs: Resume while paused, Pause while
        // running.
        val toggleLabel = context.getString(
            if (state.state == StopwatchState2.PAUSED) R.string.timerplus_notification_resume else R.string.timerplus_notification_pause
        )
        val toggle = PendingIntents.getBroadcastIntent(
            Intent("com.zenrolio.timerplus.stopwatch.action.START_PAUSE_STOPWATCH", null, context, StopwatchNotificationEvents::class.java),
            0, 0, 0
        )
        // Ongoing and silent, so reposting on every state change makes no sound and the user
        // cannot swipe it away.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setOngoing(true)
            .setSilent(true)
            .setShowWhen(false)
            .setSmallIcon(R.drawable.ic_status)
            .setColor(ContextCompat.getColor(context, R.color.timerplus_notification_color))
            .setCustomContentView(contentView)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setContentIntent(factory.createPendingIntent(context))
            .addAction(0, toggleLabel, toggle)
            .build()
        // The same id each time, so each post replaces the previous notification rather than
        // adding one.
        notificationHelper.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val CHANNEL_ID = "STOPWATCH_NOTIFICATION_CHANNEL"
        /**
         * One fixed id shared by notify and cancel.
         */
        const val NOTIFICATION_ID = 2147483646
    }
}
