package app.application;

import app.notifications.receiver.BootReceiverInjector;
import app.component.ComponentMarker;
import app.settings2.AppComponent;
import app.startup.StartupInjector;
import app.notifications.StopwatchEventsInjector;
import app.timernotice.TimerEventsInjector;

import com.zenrolio.timerplus.feature.notifications.NotificationsInitializer;
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder;

/**
 * Gathers the application-wide injector interfaces, so one singleton component serves the
 * application, the boot receiver, notification events and startup.
 */
public abstract class SingletonComponentBase implements TimerApplicationInjector, BootReceiverInjector, NotificationsInitializer.Marker, StopwatchEventsInjector, TimerEventsInjector, AppComponent, TimerItemViewHolder.Marker, StartupInjector, dagger.hilt.android.internal.managers.c_2, ComponentMarker {
}
