/*
 * Static setters, each writing one dependency into a field of a StopwatchNotificationEvents
 * receiver. The setter names do not match the fields they write: setDispatcher sets
 * coroutineScope, setLogger sets notificationFactory, setChannelProvider sets logger,
 * setResourceProvider sets settings, and setTimeProvider sets stopwatchFactory. Go by the method
 * bodies when deciding which setter to call.
 */
package app.notifications;

import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationEvents;

import app.compat.EventLogger;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import app.stopwatch.api.LapStreamer;
import app.stopwatch.api.ToggleCommand;

public final class StopwatchEventsInjector {
    public static void setDispatcher(StopwatchNotificationEvents stopwatchNotificationEvents, CoroutineScope appScope) {
        stopwatchNotificationEvents.coroutineScope = appScope;
    }

    public static void setLogger(StopwatchNotificationEvents stopwatchNotificationEvents, LapStreamer lapStreamer) {
        stopwatchNotificationEvents.notificationFactory = lapStreamer;
    }

    public static void setChannelProvider(StopwatchNotificationEvents stopwatchNotificationEvents, EventLogger eventLogger) {
        stopwatchNotificationEvents.logger = eventLogger;
    }

    public static void setResourceProvider(StopwatchNotificationEvents stopwatchNotificationEvents, StopwatchNotificationManager componentEntryPoint) {
        stopwatchNotificationEvents.settings = componentEntryPoint;
    }

    public static void setTimeProvider(StopwatchNotificationEvents stopwatchNotificationEvents, ToggleCommand topicCacheReader) {
        stopwatchNotificationEvents.stopwatchFactory = topicCacheReader;
    }

    /**
     * Accepts five providers and stores none of them. The setters are static, so they need no
     * instance.
     */
    public StopwatchEventsInjector(Provider<?> firstProvider, Provider<?> secondProvider, Provider<?> thirdProvider, Provider<?> fourthProvider, Provider<?> fifthProvider) {
    }
}
