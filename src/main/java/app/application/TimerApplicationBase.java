/*
 * Application base that owns the singleton graph and fills the application's fields from it once,
 * before the rest of start-up runs. The component manager gets a supplier that builds a
 * SingletonComponent over a ContextModule holding this application. onCreate asks the manager for
 * the component, casts it to the concrete graph, copies cached sources into TimerApplication
 * fields, then hands over to ApplicationBase.onCreate.
 */
package app.application;

import app.compat.DeviceVibrator;
import app.compat.EventLogger;
import app.compat.Preferences;
import app.flow2.MainViewModel;
import app.flow3.TimerAlertController;
import app.lifecycle.AppForegroundMonitor;
import app.module.ContextModule;
import app.stopwatch.api.LapStreamer;
import app.timer.contract.TimerNotificationState;
import app.timer.contract.TimerQueue;
import app.timer.factory.TimerAlarmFactory;
import app.alarm.sound2.NotificationSettings;

import com.zenrolio.timerplus.app.TimerApplication;

import themes.PreferencesAdapter;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.Objects;

import kotlinx.coroutines.CoroutineScope;

public abstract class TimerApplicationBase extends ApplicationBase implements GeneratedComponentManagerHolder {
    /**
     * Guards injection: it is set before the first field is filled, so a second onCreate call goes
     * straight to the base class.
     */
    public boolean isInjected = false;
    /**
     * The supplier runs when the manager first needs the component; ApplicationComponentManager
     * keeps that instance, so generatedComponent returns the same graph afterward.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(() -> new SingletonComponent(new ContextModule(this)));

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.isInjected) {
            this.isInjected = true;
            // Reading the component here builds it on first use, and the cast to
            // SingletonComponent lets the code read its source fields directly.
            TimerApplicationInjector injector = (TimerApplicationInjector) this.componentManager.generatedComponent();
            // Only TimerApplication subclasses can run this; any other subclass fails with
            // ClassCastException.
            TimerApplication timerApplication = (TimerApplication) this;
            SingletonComponent component = (SingletonComponent) injector;
            new PreferencesAdapter((Preferences) component.preferences.get());
            // The three lazy configs reuse a source that already caches (DoubleCheck.lazy wraps it
            // only when it is not one already), so no source is double-wrapped.
            timerApplication.inAppControllerLazy = DoubleCheck.lazy((Provider) Objects.requireNonNull(component.inAppController));
            timerApplication.userTierProviderLazy = DoubleCheck.lazy((Provider) Objects.requireNonNull(component.userTierProvider));
            timerApplication.userInteractionConfigsProviderLazy = DoubleCheck.lazy((Provider) Objects.requireNonNull(component.timerNotifier));
            timerApplication.applicationScope = (CoroutineScope) component.appEventLogger.get();
            timerApplication.preferences = (Preferences) component.preferences.get();
            timerApplication.settings = (EventLogger) component.storage.get();
            // The names don't follow the types: eventLogger receives the lap streamer (id 6),
            // settings the event logger (id 5) and uiController the timer queue.
            timerApplication.eventLogger = (LapStreamer) component.lapStreamer.get();
            timerApplication.uiController = (TimerQueue) component.timerQueue.get();
            timerApplication.stopwatchProgressAlerts = (MainViewModel) component.mainViewModel.get();
            // Built from the same shared sources as the fields above, so the alert controller gets
            // the same scope and preferences.
            timerApplication.timerProgressAlerts = new TimerAlertController((CoroutineScope) component.appEventLogger.get(), (TimerNotificationState) component.timerNotificationState.get(), (TimerAlarmFactory) component.timerAlarmRegistry.get(), (DeviceVibrator) component.logging.get(), (NotificationSettings) component.notificationSettings.get(), (Preferences) component.preferences.get());
            timerApplication.appForegroundStateMonitor = (AppForegroundMonitor) component.appForegroundMonitor.get();
            // A new launch checker over the application context, built for this field rather than
            // taken from a shared source.
            timerApplication.userInfoProvider = component.createTimerNotificationHelper();
        }
        // Placed after injection so the base class's onCreate runs with every field above already
        // set.
        super.onCreate();
    }
}
