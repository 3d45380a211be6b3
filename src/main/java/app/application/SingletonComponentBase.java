package app.application;

import app.notifications.StopwatchEventsGeneratedInjector;
import app.notifications.TimerEventsGeneratedInjector;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Gathers the application-wide injector interfaces, so one singleton component serves the
 * application, the boot receiver, notification events and startup.
 */
public abstract class SingletonComponentBase implements TimerApplicationInjector, StopwatchEventsGeneratedInjector, TimerEventsGeneratedInjector, GeneratedComponent {
}
