package app.notifications2

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.lifecycle.AppForegroundMonitor
import app.pendingintents.PendingIntents
import app.support2.DispatcherProvider
import app.timer.contract.TimerNotificationState
import app.timer.contract.TimerQueue
import app.flow3.ProgressTracker
import app.timer.factory.TimerAlarmFactory
import app.timer5.TimerModel
import app.timer5.TimerState
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationEvents
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationFactory
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationRemoteViews
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Keeps the timer notifications in line with the stored timers: the ongoing notification of the
 * running and paused timers (while the app is in the background) and the heads-up notification of
 * the expired ones.
 */
class TimerNotificationController(
    val context: Context,
    val scope: CoroutineScope,
    val foregroundMonitor: AppForegroundMonitor,
    val timerNotificationState: TimerNotificationState,
    val timerStore: TimerQueue,
    val themeRepository: TimerAlarmFactory,
    val factory: TimerNotificationFactory,
    dispatcherProvider: DispatcherProvider
) {
    val notificationHelper: NotificationManagerCompat = NotificationManagerCompat.from(context)

    /** One update at a time, so posts and cancels for the timers cannot interleave. */
    private val dispatcher = dispatcherProvider.default.limitedParallelism(1)

    @Volatile
    private var prepared = false

    @Suppress("UNCHECKED_CAST")
    private val byPausedState = ByPausedStateComparator() as Comparator<Pair<TimerModel, ProgressTracker>>

    /** Starts following the stored timers and the app's foreground state; later calls do nothing. */
    fun prepare() {
        if (prepared) return
        prepared = true
        // Every change of the stored timers updates both notifications.
        timerNotificationState.observeTimers().onEach {
            update()
            refresh()
        }.launchIn(scope)
        // Going to or leaving the foreground shows or hides the ongoing notification.
        foregroundMonitor.foreground.onEach { update() }.launchIn(scope)
    }

    /** Posts or cancels the heads-up notification of the expired timers. */
    fun refresh() {
        scope.launch(dispatcher) { ExpiredTimersNotifier(this@TimerNotificationController)(this) }
    }

    /** Posts or cancels the ongoing notification of the running and paused timers. */
    fun update() {
        scope.launch(dispatcher) { postOngoing() }
    }

    fun updateNotification() = update()

    private suspend fun postOngoing() {
        val active = timerStore.loadTimers()
            .filter { it.state == TimerState.RUNNING || it.state == TimerState.PAUSED }
            .map { it to themeRepository.progressTracker(it) }
            // Running timers first, then the one that ends soonest.
            .sortedWith(byPausedState.thenBy { it.second.remainingTime() })
        if (active.isEmpty() || foregroundMonitor.isForeground) {
            notificationHelper.cancel(null, ONGOING_ID)
            return
        }
        val (first, tracker) = active.first()
        val contentView = TimerNotificationRemoteViews(
            context,
            active.map { it.first },
            tracker,
            factory::scheduleNotificationUpdate,
            factory::cancelPendingUpdates
        )
        val toggleIntent = Intent(
            "com.zenrolio.timerplus.timer.action.START_PAUSE_TIMER",
            null,
            context,
            TimerNotificationEvents::class.java
        )
        // A per-timer type keeps the pending intents of different timers apart.
        toggleIntent.type = first.id.toString()
        toggleIntent.putExtra("com.zenrolio.timerplus.timer.extra.TIMER_ID", first.id)
        val toggleLabel = context.getString(
            if (first.state == TimerState.PAUSED) R.string.timerplus_notification_resume else R.string.timerplus_notification_pause
        )
        val notification = NotificationCompat.Builder(context, TIMER_CHANNEL_ID)
            .setOngoing(true)
            .setSilent(true)
            .setShowWhen(false)
            .setSmallIcon(R.drawable.ic_status)
            .setColor(ContextCompat.getColor(context, R.color.timerplus_notification_color))
            .setCustomContentView(contentView)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setContentIntent(factory.createPendingIntent(context, first))
            .addAction(0, toggleLabel, PendingIntents.getBroadcastIntent(toggleIntent, first.id, 0, 0))
            .build()
        notificationHelper.notify(ONGOING_ID, notification)
    }

    companion object {
        const val TIMER_CHANNEL_ID = "TIMER_NOTIFICATION_CHANNEL"
        const val ONGOING_ID = 2147483645
    }
}
