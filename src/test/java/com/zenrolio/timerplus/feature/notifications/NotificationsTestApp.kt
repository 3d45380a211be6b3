/*
 * Serves as both the Application and the dependency component. generatedComponent() returns one
 * object that implements the initializer entry point and the boot-receiver injector, so whatever
 * asks the application for its component receives the wiring built here. The notifications
 * initializer gets new controllers built on Default and IO dispatchers, with main-immediate work
 * running unconfined. The boot receiver is passed to bootInjector. onCreate attaches the bridge
 * before any test code runs.
 */
package com.zenrolio.timerplus.feature.notifications

import android.app.Application
import app.lifecycle.AppForegroundMonitor
import app.notifications.StopwatchNotificationManager
import app.notifications.receiver.BootReceiverGeneratedInjector
import app.notifications2.TimerNotificationController
import app.stopwatch.api.LapFlowSource
import app.stopwatch.domain.ElapsedSnapshot
import app.stopwatch.domain.StopwatchState
import app.stopwatch.domain.StopwatchState2
import kotlin.time.Duration
import app.support2.Clock
import app.support2.DispatcherProvider
import app.timer.contract.TimerNotificationState
import app.timer.contract.TimerQueue
import app.timer.factory.TimerAlarmFactory
import app.timer5.TimerModel
import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationFactory
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationFactory
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import settings.AppLovinBridge

/**
 * Test application standing in for the app's graph: it injects the notifications initializer with
 * controllers over no timers and no stopwatch, and the boot receiver with what a test sets.
 */
class NotificationsTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Does nothing by default. A test assigns it before the boot broadcast, so the receiver gets
     * that test's fields.
     */
    var bootInjector: (BootReceiver) -> Unit = {}

    /**
     * Created once per application instance. Each injectNotificationsInitializer call builds new
     * controllers and a new scope.
     */
    private val component = object : NotificationsInitializer.InitializerEntryPoint, BootReceiverGeneratedInjector {
        override fun injectNotificationsInitializer(initializer: NotificationsInitializer) {
            val dispatchers = object : DispatcherProvider {
                override val default = Dispatchers.Default
                override val io = Dispatchers.IO
                // Unconfined starts main-immediate work on the calling thread, so no main-looper
                // dispatch is needed for it.
                override val mainImmediate = Dispatchers.Unconfined
            }
            // A scope on the default dispatcher that nothing here ever cancels.
            val scope = CoroutineScope(Dispatchers.Default)
            // The controller and its notification factory share this one alarm factory.
            val trackers = TimerAlarmFactory(Clock(), dispatchers)
            val foreground = object : AppForegroundMonitor {
                // Both the flag and the flow report the app as being in the foreground.
                override val isForeground = true
                override val foreground = MutableStateFlow(true)
            }
            initializer.logger = TimerNotificationController(
                this@NotificationsTestApp, scope, foreground,
                object : TimerNotificationState {
                    // An empty flow that emits no timer list at all.
                    override fun observeTimers() = emptyFlow<List<TimerModel>>()
                },
                object : TimerQueue {
                    override suspend fun loadTimers() = emptyList<TimerModel>()
                },
                trackers, TimerNotificationFactory(this@NotificationsTestApp, trackers, Any::class.java, Any::class.java), dispatchers
            )
            initializer.settings = StopwatchNotificationManager(
                this@NotificationsTestApp, scope,
                object : LapFlowSource {
                    // A flow holding one stopped stopwatch, with zero durations and no laps.
                    override fun lapFlow() = MutableStateFlow(
                        StopwatchState(
                            StopwatchState2.STOPPED, 0, Duration.ZERO, Duration.ZERO,
                            ElapsedSnapshot(false, false, false, Duration.ZERO), emptyList()
                        )
                    )
                },
                StopwatchNotificationFactory(this@NotificationsTestApp, Clock(), Any::class.java), foreground, dispatchers
            )
        }

        // Calls whatever bootInjector holds at delivery time, so an assignment made after the
        // component was built still applies.
        override fun injectBootReceiver(receiver: BootReceiver) = bootInjector(receiver)
    }

    override fun onCreate() {
        super.onCreate()
        AppLovinBridge.attach(this)
    }

    /**
     * Returns the same component object on every call.
     */
    override fun generatedComponent(): Any = component
}
