package app.notifications

import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationEvents

/**
 * Members injector of the stopwatch notification receiver; the application's singleton component
 * implements it.
 */
interface StopwatchEventsGeneratedInjector {
    fun injectStopwatchEvents(receiver: StopwatchNotificationEvents)
}
