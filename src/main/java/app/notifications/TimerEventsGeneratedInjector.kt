package app.notifications

import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationEvents

/**
 * Members injector of the timer notification receiver; the application's singleton component
 * implements it.
 */
interface TimerEventsGeneratedInjector {
    fun injectTimerEvents(receiver: TimerNotificationEvents)
}
