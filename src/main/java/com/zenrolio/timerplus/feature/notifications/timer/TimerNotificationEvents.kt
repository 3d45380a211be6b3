package com.zenrolio.timerplus.feature.notifications.timer

import android.content.Context
import android.content.Intent
import app.compat.EventLogger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.notifications.InjectingReceiver
import receiver.ApplicationContextProvider
import app.timer.contract.TimerQueue
import timerdomain.TimerRepository
import app.usecase.TimerStartUseCaseContract
import timerengine.TimerAlarmScheduler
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
    lateinit var timerRepository: TimerRepository

    @Inject
    lateinit var notificationFactory: TimerSyncUseCase

    @Inject
    lateinit var notificationUpdater: TimerDependencies

    @Inject
    lateinit var alarmScheduler: TimerAlarmScheduler

    @Inject
    lateinit var logger: EventLogger

    @Inject
    lateinit var coroutineScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        // Returns before super.onReceive, so nothing is injected or handled while the device is
        // locked.
        if (ApplicationContextProvider.isDeviceLocked(context)) return
        super.onReceive(context, intent)
        // The action runs on the injected scope after injection. onReceive returns without
        // goAsync, so the broadcast does not wait for the handler.
        coroutineScope.launch {
            TimerActionHandler(intent, this@TimerNotificationEvents)
        }
    }
}
