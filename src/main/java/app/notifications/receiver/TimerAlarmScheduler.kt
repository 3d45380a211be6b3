/*
 * Schedules or cancels the expiry broadcast for a timer. Each call runs on a one-at-a-time IO
 * dispatcher and builds a broadcast intent keyed by the timer id. Running or expired timers with
 * five seconds or more left get an exact wake-up alarm. Shorter waits are posted as a delayed
 * sender on a main-looper Handler. Any other state clears both the handler entry and the alarm.
 * The interned id string serves as the handler token, so a later call can remove what an earlier
 * call posted.
 */
package app.notifications.receiver

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Message
import app.compat.TimerAlarmScheduler as TimerAlarmSchedulerContract
import androidx.core.app.AlarmManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.HandlerCompat
import app.mainthread.MainThread
import app.pendingintents.PendingIntents
import app.support2.DispatcherProvider
import app.support2.TimeProvider
import app.timer5.TimerModel
import app.timer5.TimerState
import app.timer.factory.TimerAlarmFactory
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationEvents
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class TimerAlarmScheduler(
    private val context: Context,
    private val timerFactory: TimerAlarmFactory,
    private val timeProvider: TimeProvider,
    dispatcherProvider: DispatcherProvider
) : TimerAlarmSchedulerContract {

    /**
     * A parallelism of one keeps cancel-then-set sequences from overlapping between calls.
     */
    private val dispatcher: CoroutineDispatcher =
        dispatcherProvider.io.limitedParallelism(1)

    /**
     * Fails at construction if the service is absent, rather than on the first schedule.
     */
    private val alarmManager: AlarmManager =
        ContextCompat.getSystemService(context, AlarmManager::class.java)
            ?: throw IllegalStateException(
                ("The service " + AlarmManager::class.java
                    .simpleName) + " could not be retrieved."
            )

    private val handler: Handler = Handler(MainThread.mainLooper)

    override suspend fun scheduleTimer(timer: TimerModel) {
        withContext(dispatcher) {
            val alarmIntent = android.content.Intent(
                "com.zenrolio.timerplus.timer.action.TIMER_EXPIRED",
                null,
                context,
                TimerNotificationEvents::class.java
            )
            // The type makes each timer's intent distinct under Intent.filterEquals, which ignores
            // extras. Without it, timers could end up sharing one PendingIntent.
            alarmIntent.type = timer.id.toString()
            alarmIntent.putExtra(
                "com.zenrolio.timerplus.timer.extra.TIMER_ID",
                timer.id
            )

            val pendingIntent = PendingIntents.getBroadcastIntent(alarmIntent, timer.id, 0, 0)

            when (timer.state) {
                TimerState.RUNNING, TimerState.EXPIRED -> {
                    val tracker = timerFactory.progressTracker(timer)
                    // Holds the remaining Duration, not a flag. For example, 4.2 s left falls
                    // below the 5 s threshold and takes the handler path.
                    val isRunning = tracker.remainingTime(tracker.model)

                    if (isRunning >= 5.toDuration(DurationUnit.SECONDS)) {
                        // Remaining time is read again and added to wall-clock time, matching the
                        // RTC base. For example, now = 1,000,000 ms plus 90,000 ms left gives an
                        // alarm at 1,090,000.
                        val alarmTime =
                            System.currentTimeMillis() + tracker.remainingTime(tracker.model).inWholeMilliseconds

                        // Exact-and-allow-while-idle alarms still fire during Doze.
                        AlarmManagerCompat.setExactAndAllowWhileIdle(
                            alarmManager,
                            AlarmManager.RTC_WAKEUP,
                            alarmTime,
                            pendingIntent
                        )
                    } else {
                        // Short delays are posted on the handler instead of the alarm manager
                        alarmManager.cancel(pendingIntent)
                        // The handler matches tokens by identity, and intern() returns the same
                        // String object for equal ids. That is what lets this call find earlier
                        // posts.
                        handler.removeCallbacksAndMessages(timer.id.toString().intern())
                        // Can be zero or negative for an expired timer. The handler treats a
                        // negative delay as zero, so the sender runs at once.
                        val delay = tracker.remainingTime(tracker.model).inWholeMilliseconds

                        // A token-taking postDelayed exists on the handler only from API 28. The
                        // other branch builds an equivalent Message by hand.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            HandlerCompat.postDelayed(
                                handler,
                                PendingIntentSender(
                                    this@TimerAlarmScheduler,
                                    pendingIntent
                                ),
                                timer.id.toString().intern(),
                                delay
                            )
                        } else {
                            // obtain with a Runnable sets it as the message callback, so the
                            // handler runs the sender when the delay ends.
                            val message = Message.obtain(
                                handler,
                                PendingIntentSender(this@TimerAlarmScheduler, pendingIntent)
                            )
                            // Storing the interned id as obj is what lets
                            // removeCallbacksAndMessages cancel this message later.
                            message.obj = timer.id.toString().intern()
                            handler.sendMessageDelayed(message, delay)
                        }
                    }
                }

                else -> {
                    // Clears any short-delay post, the scheduled alarm and the PendingIntent
                    // itself, so nothing from an earlier call can still fire.
                    handler.removeCallbacksAndMessages(timer.id.toString().intern())
                    alarmManager.cancel(pendingIntent)
                    pendingIntent.cancel()
                }
            }
        }
    }
}
