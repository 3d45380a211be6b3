package app.application;

import adapter.ListenerAdapter;

import app.audio.AudioFocus;
import app.battery.BatteryStatus;
import app.common.ApplicationScope;
import app.component.ComponentHolder;
import app.compat.EventLogger;
import app.compat.DeviceVibrator;
import app.compat.Preferences;
import app.inject.CachedSource;
import app.inject.InstanceSource;
import themes.PreferencesAdapter;
import app.stopwatchdata.StopwatchRepository;
import app.sync.StateSynchronizer;
import app.timerdata.TimerListRepository;
import app.timerdata.TimerRepository;
import app.timerprefs.TimerPreferences;
import app.widgets.WidgetUpdater;

import com.zenrolio.timerplus.app.TimerApplication;

import java.util.Objects;

/**
 * The application owns the component manager and exposes its generated component to callers.
 */
public abstract class TimerApplicationBase extends ApplicationBase implements ComponentHolder {
    public boolean isInjected = false;
    public final dagger.hilt.android.internal.managers.h componentManager = new dagger.hilt.android.internal.managers.h(new ListenerAdapter(this));

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag makes injection run once even if onCreate runs again; super.onCreate is called
        // either way.
        if (!this.isInjected) {
            this.isInjected = true;
            // The generated component must be the SingletonComponent, otherwise the cast on the
            // next lines throws.
            TimerApplicationInjector injector = (TimerApplicationInjector) this.componentManager.generatedComponent();
            TimerApplication timerApplication = (TimerApplication) this;
            SingletonComponent component = (SingletonComponent) injector;
            new PreferencesAdapter((Preferences) component.preferences.get());
            ServiceFactory serviceFactory = component.serviceFactory;
            // serviceFactory is always wrapped anew. The next two sources reuse an existing
            // CachedSource and are only wrapped when they are not one already, so no source is
            // double-wrapped.
            timerApplication.serviceFactory = new CachedSource(Objects.requireNonNull(serviceFactory));
            InstanceSource appInitializer = component.appInitializer;
            timerApplication.appInitializer = appInitializer instanceof CachedSource ? (CachedSource) appInitializer : new CachedSource(Objects.requireNonNull(appInitializer));
            InstanceSource clockProvider = component.clockProvider;
            timerApplication.clockProvider = clockProvider instanceof CachedSource ? (CachedSource) clockProvider : new CachedSource(Objects.requireNonNull(clockProvider));
            timerApplication.applicationScope = (ApplicationScope) component.applicationScope.get();
            timerApplication.preferences = (Preferences) component.preferences.get();
            timerApplication.eventLogger = (EventLogger) component.eventLogger.get();
            timerApplication.stopwatchRepository = (StopwatchRepository) component.stopwatchRepository.get();
            timerApplication.timerRepository = (TimerRepository) component.timerRepository.get();
            timerApplication.widgetUpdater = (WidgetUpdater) component.widgetUpdater.get();
            // Built from the same shared sources as the fields above, so the synchronizer gets the
            // same scope and preferences sources.
            timerApplication.stateSynchronizer = new StateSynchronizer((ApplicationScope) component.applicationScope.get(), (TimerListRepository) component.timerListRepository.get(), (TimerPreferences) component.timerPreferences.get(), (DeviceVibrator) component.logging.get(), (AudioFocus) component.audioFocus.get(), (Preferences) component.preferences.get());
            timerApplication.batteryStatus = (BatteryStatus) component.batteryStatus.get();
            timerApplication.deviceInfo = component.deviceInfo();
        }
        // Called after injection, so the fields are set before the base class's onCreate runs.
        super.onCreate();
    }
}
