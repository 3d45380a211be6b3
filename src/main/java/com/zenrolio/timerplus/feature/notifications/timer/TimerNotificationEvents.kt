/*
 * Handles timer notification broadcasts the same way as the stopwatch receiver: unlock check, base
 * handling, then a TimerActionHandler on the injected scope. The suspend methods each forward to
 * one injected use case: load all timers, expire one by id, sync a list, toggle pause, or restart.
 */
package com.zenrolio.timerplus.feature.notifications.timer

import android.content.Context
import android.content.Intent
import app.compat.EventLogger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.notifications.InjectingReceiver
import androidx.core.os.UserManagerCompat
import app.notifications2.TimerActionHandler
import app.timer.ExpireTimerAction
import app.timer.usecases.TimerStateUpdater
import app.timer5.TimerModel
import app.timer.contract.TimerQueue
import app.usecase.TimerStartUseCaseContract
import app.timer.factory.TimerAlarmFactory
import app.notifications2.TimerNotificationController
import app.timer.TimerDependencies
import app.timer.TimerSyncUseCase

class TimerNotificationEvents : InjectingReceiver(1) {

    companion object

    @Inject
    lateinit var settings: TimerNotificationController

    @Inject
    lateinit var timerFactory: TimerQueue

    @Inject
    lateinit var timerStore: TimerStartUseCaseContract

    @Inject
    lateinit var timerRepository: TimerStateUpdater

    @Inject
    lateinit var notificationFactory: TimerSyncUseCase

    @Inject
    lateinit var notificationUpdater: TimerDependencies

    @Inject
    lateinit var alarmScheduler: TimerAlarmFactory

    @Inject
    lateinit var logger: EventLogger

    @Inject
    lateinit var coroutineScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        if (!UserManagerCompat.isUserUnlocked(context)) return
        super.onReceive(context, intent)
        coroutineScope.launch {
            // The handler is invoked with the launched coroutine's scope (this inside launch), not
            // with the receiver.
            TimerActionHandler(intent, this@TimerNotificationEvents)(this)
        }
    }

    /**
     * Returns whatever the injected TimerQueue loads.
     */
    suspend fun getAllTimers(): List<TimerModel> = timerFactory.loadTimers()

    /**
     * Wraps the id in an ExpireTimerAction and runs it at once.
     */
    suspend fun expireTimer(timerId: Int) = ExpireTimerAction(notificationUpdater, timerId).execute()

    /**
     * The ArrayList copy gives syncTimers its own list, separate from the caller's.
     */
    suspend fun stopAllTimers(timers: List<TimerModel>) = notificationFactory.syncTimers(ArrayList(timers))

    /**
     * Pause toggling goes through the state updater with the whole model.
     */
    suspend fun toggleTimerPause(timer: TimerModel) = timerRepository.updateTimerState(timer)

    /**
     * Restarting reuses the start use case with the same model.
     */
    suspend fun restartTimer(timer: TimerModel) = timerStore.startTimer(timer)
}
