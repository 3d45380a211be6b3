package app.application;

import android.content.Context;

import app.alarms.AlarmPlayer;
import app.alarms.AlarmScheduler;
import app.audio.AudioController;
import app.battery.BatteryMonitor;
import app.boot.BootReceiverMembers;
import app.common.ApplicationScope;
import app.common.Guards;
import app.core.BootHandler;
import app.compat.EventLogger;
import app.compat.Preferences;
import app.format.DurationFormatter;
import app.inject.CachedSource;
import app.inject.InstanceSource;
import app.inject.SingleSource;
import app.module.ContextModule;
import app.platform.DeviceInfo;
import app.platform.DeviceInfoSource;
import app.platform.LocaleProvider;
import app.platform.ResourceProvider;
import app.platform.SystemServices;
import app.stopwatchdata.StopwatchRepository;
import app.stopwatchdata.StopwatchStateStore;
import app.stopwatchnotice.StopwatchEventsMembers;
import app.stopwatchnotice.StopwatchNotifier;
import app.theme.DarkTheme;
import app.theme.LightTheme;
import app.theme.ThemeProvider;
import app.timerdata.TimerAlarmStore;
import app.timerdata.TimerRepository;
import app.timerdata.TimerStateStore;
import app.timernotice.TimerEventsMembers;
import app.timernotice.TimerNotifier;
import app.timerprefs.TimerPreferences;
import app.util.ComponentProviders;

import com.zenrolio.timerplus.feature.notifications.BootReceiver;
import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationEvents;
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationEvents;

/**
 * Application-wide graph. Each field is a source built from an integer id given to
 * ComponentProviders.createLazy or ServiceFactory. Ids 0 to 65 each appear exactly once, so a new source
 * needs an unused id.
 */
public final class SingletonComponent extends SingletonComponentBase {
    public final SingletonComponent self = this;
    public final ContextModule appModule;
    public final InstanceSource preferences;
    public final InstanceSource appInitializer;
    public final InstanceSource clockProvider;
    public final ServiceFactory serviceFactory;
    public final InstanceSource applicationScope;
    public final InstanceSource eventLogger;
    public final InstanceSource stopwatchDatabase;
    public final InstanceSource stopwatchDao;
    public final InstanceSource stopwatchDataSource;
    public final InstanceSource stopwatchRepository;
    public final InstanceSource timerDatabase;
    public final InstanceSource timerDao;
    public final InstanceSource timerRepository;
    public final InstanceSource lapFormatter;
    public final InstanceSource stopwatchListRepository;
    public final InstanceSource logging;
    public final InstanceSource audioFocus;
    public final InstanceSource widgetUpdater;
    public final InstanceSource timerListRepository;
    public final InstanceSource timerPreferences;
    public final InstanceSource batteryStatus;
    public final InstanceSource notificationChannels;
    public final InstanceSource notificationBuilder;
    public final InstanceSource timerNotifier;
    public final InstanceSource stopwatchNotifier;
    public final InstanceSource bootHandler;
    public final InstanceSource batteryMonitor;
    public final InstanceSource batteryOptManager;
    public final InstanceSource batteryChecker;
    public final InstanceSource stopwatchStateStore;
    public final InstanceSource policyRepository;
    public final InstanceSource timerAlarmStore;
    public final InstanceSource timerStateDatabase;
    public final InstanceSource timerStateDao;
    public final InstanceSource timerStateStore;
    public final InstanceSource alarmPlayer;
    public final InstanceSource alarmScheduler;
    public final InstanceSource featureSource;
    public final InstanceSource featureCache;
    public final InstanceSource timerSettings;
    public final InstanceSource timerActions;
    public final InstanceSource timerOrder;
    public final InstanceSource featureDefaults;
    public final InstanceSource featureOverrides;
    public final InstanceSource featureFlags;
    public final InstanceSource featureReporter;
    public final InstanceSource featureConfig;
    public final InstanceSource promoStorage;
    public final InstanceSource promoRules;
    public final InstanceSource ringtonePreviewPlayer;
    public final InstanceSource ringtoneStorage;
    public final InstanceSource ringtoneLoader;
    public final InstanceSource ringtoneScanner;
    public final InstanceSource ringtoneCache;
    public final InstanceSource ringtoneCatalog;
    public final InstanceSource ringtoneRepository;
    public final InstanceSource timerEditor;
    public final InstanceSource timerCategories;
    public final InstanceSource guardStorage;
    public final InstanceSource applicationGuard;
    public final InstanceSource surveyStore;
    public final InstanceSource stopwatchEditor;
    public final InstanceSource serviceStarter;
    public final InstanceSource stopwatchSettings;
    public final InstanceSource stopwatchActions;
    public final InstanceSource timerPresets;

    /**
     * Assignment order differs from id order: preferences is 0, then appInitializer 3 and
     * clockProvider 2, then stopwatch ids 9, 8, 7, 6. Reordering the lines changes no id.
     */
    public SingletonComponent(ContextModule appModule) {
        this.appModule = appModule;
        this.preferences = ComponentProviders.createLazy(this, 0);
        this.appInitializer = ComponentProviders.createLazy(this, 3);
        this.clockProvider = ComponentProviders.createLazy(this, 2);
        // Id 1 is kept as a bare ServiceFactory rather than a source; TimerApplicationBase wraps
        // it in a CachedSource itself.
        this.serviceFactory = new ServiceFactory(this, 1);
        this.applicationScope = ComponentProviders.createLazy(this, 4);
        this.eventLogger = ComponentProviders.createLazy(this, 5);
        this.stopwatchDatabase = ComponentProviders.createLazy(this, 9);
        this.stopwatchDao = ComponentProviders.createLazy(this, 8);
        this.stopwatchDataSource = ComponentProviders.createLazy(this, 7);
        this.stopwatchRepository = ComponentProviders.createLazy(this, 6);
        this.timerDatabase = ComponentProviders.createLazy(this, 12);
        this.timerDao = ComponentProviders.createLazy(this, 11);
        this.timerRepository = ComponentProviders.createLazy(this, 10);
        this.lapFormatter = ComponentProviders.createLazy(this, 14);
        this.stopwatchListRepository = ComponentProviders.createLazy(this, 15);
        this.logging = ComponentProviders.createLazy(this, 16);
        this.audioFocus = ComponentProviders.createLazy(this, 17);
        this.widgetUpdater = ComponentProviders.createLazy(this, 13);
        this.timerListRepository = ComponentProviders.createLazy(this, 18);
        this.timerPreferences = ComponentProviders.createLazy(this, 19);
        this.batteryStatus = ComponentProviders.createLazy(this, 20);
        this.notificationChannels = ComponentProviders.createLazy(this, 22);
        this.notificationBuilder = ComponentProviders.createLazy(this, 23);
        this.timerNotifier = ComponentProviders.createLazy(this, 21);
        this.stopwatchNotifier = ComponentProviders.createLazy(this, 24);
        // From here most sources wrap a ServiceFactory with CachedSource.of instead of
        // ComponentProviders.createLazy. The exceptions are featureReporter (id 38) and serviceStarter (id
        // 62), which use SingleSource.of.
        this.bootHandler = CachedSource.of(new ServiceFactory(this, 25));
        this.batteryMonitor = CachedSource.of(new ServiceFactory(this, 26));
        this.batteryOptManager = CachedSource.of(new ServiceFactory(this, 28));
        this.batteryChecker = CachedSource.of(new ServiceFactory(this, 27));
        this.stopwatchStateStore = CachedSource.of(new ServiceFactory(this, 29));
        this.policyRepository = CachedSource.of(new ServiceFactory(this, 31));
        this.timerAlarmStore = CachedSource.of(new ServiceFactory(this, 30));
        this.timerStateDatabase = CachedSource.of(new ServiceFactory(this, 34));
        this.timerStateDao = CachedSource.of(new ServiceFactory(this, 33));
        this.timerStateStore = CachedSource.of(new ServiceFactory(this, 32));
        this.alarmPlayer = CachedSource.of(new ServiceFactory(this, 35));
        this.alarmScheduler = CachedSource.of(new ServiceFactory(this, 36));
        this.featureSource = CachedSource.of(new ServiceFactory(this, 37));
        this.featureCache = CachedSource.of(new ServiceFactory(this, 39));
        this.timerSettings = CachedSource.of(new ServiceFactory(this, 40));
        this.timerActions = CachedSource.of(new ServiceFactory(this, 41));
        this.timerOrder = CachedSource.of(new ServiceFactory(this, 42));
        this.featureDefaults = CachedSource.of(new ServiceFactory(this, 43));
        this.featureOverrides = CachedSource.of(new ServiceFactory(this, 45));
        this.featureFlags = CachedSource.of(new ServiceFactory(this, 44));
        this.featureReporter = SingleSource.of(new ServiceFactory(this, 38));
        this.featureConfig = CachedSource.of(new ServiceFactory(this, 46));
        this.promoStorage = CachedSource.of(new ServiceFactory(this, 48));
        this.promoRules = CachedSource.of(new ServiceFactory(this, 47));
        this.ringtonePreviewPlayer = CachedSource.of(new ServiceFactory(this, 49));
        // The ringtone, editor and survey sources go back to ComponentProviders.createLazy, except
        // serviceStarter.
        this.ringtoneStorage = ComponentProviders.createLazy(this, 53);
        this.ringtoneLoader = ComponentProviders.createLazy(this, 52);
        this.ringtoneScanner = ComponentProviders.createLazy(this, 51);
        this.ringtoneCache = ComponentProviders.createLazy(this, 54);
        this.ringtoneCatalog = ComponentProviders.createLazy(this, 50);
        this.ringtoneRepository = ComponentProviders.createLazy(this, 55);
        this.timerEditor = ComponentProviders.createLazy(this, 56);
        this.timerCategories = ComponentProviders.createLazy(this, 57);
        this.guardStorage = ComponentProviders.createLazy(this, 58);
        this.applicationGuard = ComponentProviders.createLazy(this, 59);
        this.surveyStore = ComponentProviders.createLazy(this, 60);
        this.stopwatchEditor = ComponentProviders.createLazy(this, 61);
        this.serviceStarter = SingleSource.of(new ServiceFactory(this, 62));
        this.stopwatchSettings = ComponentProviders.createLazy(this, 63);
        this.stopwatchActions = ComponentProviders.createLazy(this, 64);
        this.timerPresets = ComponentProviders.createLazy(this, 65);
    }

    /**
     * Static and unscoped: each call builds a new formatter with its own LocaleProvider, sharing
     * nothing with the graph.
     */
    public static DurationFormatter durationFormatter() {
        return new DurationFormatter(new LocaleProvider());
    }

    /**
     * Static and unscoped: each call creates new light and dark themes.
     */
    public static ThemeProvider themeProvider() {
        return new ThemeProvider(new LightTheme(), new DarkTheme());
    }

    /**
     * Builds a new controller per call. Only the preferences come from a shared source;
     * SystemServices is created fresh each time.
     */
    public final AudioController audioController() {
        ContextModule module = this.appModule;
        Context context = module.context;
        // The context is read from the module twice and checked each time, so a module without a
        // context fails before preferences are fetched.
        Guards.checkNotNull(context);
        Preferences prefs = (Preferences) this.preferences.get();
        Context servicesContext = module.context;
        Guards.checkNotNull(servicesContext);
        SystemServices systemServices = new SystemServices(servicesContext);
        return new AudioController(context, prefs, systemServices);
    }

    /**
     * Members are set one call at a time. If building any source throws, the members after it stay
     * unset.
     */
    public final void injectBootReceiver(BootReceiver bootReceiver) {
        BootReceiverMembers.injectApplicationScope(bootReceiver, (ApplicationScope) this.applicationScope.get());
        BootReceiverMembers.injectTimerRepository(bootReceiver, (TimerRepository) this.timerRepository.get());
        BootReceiverMembers.injectTimerNotifier(bootReceiver, (TimerNotifier) this.timerNotifier.get());
        BootReceiverMembers.injectStopwatchNotifier(bootReceiver, (StopwatchNotifier) this.stopwatchNotifier.get());
        // Boot handler and battery monitor come from CachedSource-wrapped factories, unlike the
        // lazily created sources above.
        BootReceiverMembers.injectBootHandler(bootReceiver, (BootHandler) this.bootHandler.get());
        BootReceiverMembers.injectBatteryMonitor(bootReceiver, (BatteryMonitor) this.batteryMonitor.get());
    }

    /**
     * Sets five members in order. If building a source throws, the later members stay unset.
     */
    public final void injectStopwatchEvents(StopwatchNotificationEvents stopwatchNotificationEvents) {
        StopwatchEventsMembers.injectApplicationScope(stopwatchNotificationEvents, (ApplicationScope) this.applicationScope.get());
        StopwatchEventsMembers.injectStopwatchNotifier(stopwatchNotificationEvents, (StopwatchNotifier) this.stopwatchNotifier.get());
        StopwatchEventsMembers.injectStopwatchStateStore(stopwatchNotificationEvents, (StopwatchStateStore) this.stopwatchStateStore.get());
        StopwatchEventsMembers.injectStopwatchRepository(stopwatchNotificationEvents, (StopwatchRepository) this.stopwatchRepository.get());
        StopwatchEventsMembers.injectEventLogger(stopwatchNotificationEvents, (EventLogger) this.eventLogger.get());
    }

    /**
     * Sets nine members, starting with the notifier. If any source fails to build, the members
     * after it stay unset.
     */
    public final void injectTimerEvents(TimerNotificationEvents timerNotificationEvents) {
        TimerEventsMembers.injectTimerNotifier(timerNotificationEvents, (TimerNotifier) this.timerNotifier.get());
        TimerEventsMembers.injectApplicationScope(timerNotificationEvents, (ApplicationScope) this.applicationScope.get());
        TimerEventsMembers.injectTimerRepository(timerNotificationEvents, (TimerRepository) this.timerRepository.get());
        TimerEventsMembers.injectTimerAlarmStore(timerNotificationEvents, (TimerAlarmStore) this.timerAlarmStore.get());
        TimerEventsMembers.injectTimerStateStore(timerNotificationEvents, (TimerStateStore) this.timerStateStore.get());
        TimerEventsMembers.injectAlarmPlayer(timerNotificationEvents, (AlarmPlayer) this.alarmPlayer.get());
        TimerEventsMembers.injectAlarmScheduler(timerNotificationEvents, (AlarmScheduler) this.alarmScheduler.get());
        TimerEventsMembers.injectTimerPreferences(timerNotificationEvents, (TimerPreferences) this.timerPreferences.get());
        TimerEventsMembers.injectEventLogger(timerNotificationEvents, (EventLogger) this.eventLogger.get());
    }

    /**
     * Not cached: each call checks the context again and wraps it in a new ResourceProvider.
     */
    public final ResourceProvider resourceProvider() {
        Context context = this.appModule.context;
        Guards.checkNotNull(context);
        return new ResourceProvider(context);
    }

    /**
     * Not cached: each call wraps a new DeviceInfoSource around the application context, so
     * callers never share a DeviceInfo.
     */
    public final DeviceInfo deviceInfo() {
        Context context = this.appModule.context;
        Guards.checkNotNull(context);
        DeviceInfoSource deviceInfoSource = new DeviceInfoSource(context);
        return new DeviceInfo(deviceInfoSource);
    }
}
