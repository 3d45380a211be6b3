package app.application;

import app.notifications.StopwatchEventsGeneratedInjector;
import app.notifications.TimerEventsGeneratedInjector;
import app.notifications.receiver.BootReceiverGeneratedInjector;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Gathers the application-wide injector interfaces, so one singleton component serves the
 * application, the boot receiver, notification events and startup.
 */
public abstract class SingletonComponentBase implements TimerApplicationInjector, BootReceiverGeneratedInjector, StopwatchEventsGeneratedInjector, TimerEventsGeneratedInjector, GeneratedComponent {
}
