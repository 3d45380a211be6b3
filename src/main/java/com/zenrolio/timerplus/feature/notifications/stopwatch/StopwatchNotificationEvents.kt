/*
 * Handles stopwatch notification broadcasts. After the unlock check and the base class's handling,
 * it launches a StopwatchActionHandler on the injected scope, passing the intent and this
 * receiver. The two suspend methods forward to the injected stopwatch sources: one reads the state
 * and the other toggles pause.
 */
package com.zenrolio.timerplus.feature.notifications.stopwatch

import android.content.Context
import android.content.Intent
import app.compat.EventLogger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.notifications.StopwatchNotificationManager
import app.notifications.StopwatchActionHandler
import app.notifications.InjectingReceiver
import androidx.core.os.UserManagerCompat
import app.stopwatch.domain.StopwatchState
import app.stopwatch.api.LapStreamer
import app.stopwatch.api.ToggleCommand

class StopwatchNotificationEvents : InjectingReceiver(0) {

    companion object

    @Inject
    lateinit var settings: StopwatchNotificationManager

    @Inject
    lateinit var stopwatchFactory: ToggleCommand

    @Inject
    lateinit var notificationFactory: LapStreamer

    @Inject
    lateinit var logger: EventLogger

    @Inject
    lateinit var coroutineScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        if (!UserManagerCompat.isUserUnlocked(context)) return
        super.onReceive(context, intent)
        // onReceive returns right after launching, so the action runs on the injected scope rather
        // than within the broadcast call.
        coroutineScope.launch {
            StopwatchActionHandler(intent, this@StopwatchNotificationEvents).handle()
        }
    }

    /**
     * The current state comes from observeLaps on the injected LapStreamer.
     */
    suspend fun getStopwatch(): StopwatchState = notificationFactory.observeLaps()

    /**
     * Delegates to the injected ToggleCommand with the given state.
     */
    suspend fun toggleStopwatchPause(stopwatch: StopwatchState) = stopwatchFactory.toggle(stopwatch)
}
