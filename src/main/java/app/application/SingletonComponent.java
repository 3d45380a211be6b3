/*
 * Application-wide dependency graph: the constructor assigns one lazily built source per shared
 * service, and the inject and accessor methods read those sources to fill receivers and
 * notification handlers or to hand services to screens. Several sources are read as types their
 * field names don't suggest; appEventLogger is cast to CoroutineScope at every read here, and
 * storage to EventLogger. Screen view models come from anonymous ViewModelProvider.Factory objects
 * that read cached sources on each create but make formatters, clocks and dispatcher providers
 * anew. The create methods build a new helper over the application context on every call.
 */
package app.application;

import app.ads.InterstitialController;
import app.ads.NativeAdController;
import app.init.ApplicationGuard;
import app.lifecycle.BatteryOptManager;
import app.batteryopt.BatteryOptNotificationController;
import app.promo.PromoRules;
import app.settings2.VolumeChangeMonitor;
import app.support2.ClockProvider;
import app.support2.LaunchChecker;
import app.support2.UserTierProvider;
import app.survey2.ISurveyPreferences;
import app.survey2.SurveyConditions;
import app.timer.ui2.BatteryOptimizationViewModel;
import com.zenrolio.timerplus.ui.main.MainEventsViewModel;
import com.zenrolio.timerplus.ui.main.MainViewModel;
import config.ConfigProvider;
import inapp.InAppController;
import navigation.Navigator;
import android.content.Context;

import app.compat.EventLogger;
import app.compat.Preferences;
import app.lifecycle.NotificationStyle;
import app.module.ContextModule;
import app.compat.TimerAlarmScheduler;
import app.notifications.StopwatchNotificationManager;
import app.notifications2.TimerNotificationController;
import app.stopwatch.api.LapStreamer;
import app.stopwatch.api.ToggleCommand;
import app.support2.AppLaunchChecker;
import app.support2.AppVersionProvider;
import app.support2.StringResourceProvider;
import app.timer.TimerDependencies;
import app.timer.TimerSyncUseCase;
import app.timer.contract.TimerQueue;
import app.timer.factory.TimerAlarmFactory;
import app.timer.usecases.TimerStateUpdater;
import timers.AlarmSettingsMapper;
import timers.ProgressAlertsMapper;
import app.util.ComponentProviders;
import app.alarm.sound2.NotificationManagerHolder;

import com.zenrolio.timerplus.feature.notifications.BootReceiver;
import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationEvents;
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationEvents;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import kotlinx.coroutines.CoroutineScope;

import analytics.events.TimerUseCases;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.alarm.sound2.TimerAlarm;
import app.compat.HapticFeedback;
import app.stopwatch.api.LapFlowSource;
import app.stopwatch.api.LapSaver;
import app.stopwatch.api.StopCommand;
import app.support2.Clock;
import app.support2.DefaultDispatcherProvider;
import app.support2.DefaultTimeComponentsProvider;
import app.time.format.DurationFormatterImpl;
import app.timer.TimerFlowProvider;
import app.timer.ui.DeleteTimer;
import app.timer.usecases.TimerAlarmUseCase;
import app.timer.usecases.TimerListSaveUseCase;
import app.timer.usecases.TimerNamesUseCase;
import app.timer.usecases.TimerRestartUseCase;
import app.timer.usecases.TimerSaveUseCase;
import app.timerlist.TimerListViewModel;
import app.usecase.TimerPauseUseCaseContract;
import app.usecase.TimerRefreshUseCaseContract;
import app.usecase.TimerStartUseCaseContract;
import app.timer.contract.TimerNotificationState;
import com.zenrolio.timerplus.feature.notifications.NotificationsInitializer;
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder;
import stopwatch.StopwatchViewModel;
import app.ads.InterstitialController;
import app.time.format.TimeRangeFormatterImpl;
import app.timer2.TimerViewModel;
import com.zenrolio.timerplus.ui.timer.expired.ExpiredTimersActivity_GeneratedInjector;
import com.zenrolio.timerplus.ui.debug.DebugMenuActivity_GeneratedInjector;
import com.zenrolio.timerplus.feature.notifications.batteryopt.BatteryOptProxyActivity_GeneratedInjector;
import timers.TimerDataStore;

import java.util.Collections;
import java.util.Set;

import timers.TimerMapper;

/**
 * Application-wide graph. Each field is a source built from an integer id given to
 * ComponentProviders.createLazy or ServiceFactory. Ids 0 to 65 each appear exactly once, so a new source
 * needs an unused id. The meaning of each id is the branch of ServiceFactory.get with that id.
 */
public final class SingletonComponent extends SingletonComponentBase implements ExpiredTimersActivity_GeneratedInjector, DebugMenuActivity_GeneratedInjector, BatteryOptProxyActivity_GeneratedInjector,
        alarmsound.TimerEditFragment_GeneratedInjector, com.zenrolio.timerplus.ui.timer.edit.preferences.InjectorComponent,
        app.timer3.TimerFullFragment_GeneratedInjector, app.ui.stopwatch.StopwatchEditComponent,
        com.zenrolio.timerplus.ui.stopwatch.edit.preferences.StopwatchPreferencesComponent, app.stopwatch.picker.GeneratedFragmentComponent,
        themes.ThemesFragment_GeneratedInjector, app.settings.SettingsFragment_GeneratedInjector,
        app.settings.PreferencesFragment_GeneratedInjector, app.alarm.settings.AlarmSoundSettingsFragment_GeneratedInjector, alarm.settings.AlarmSettingsFragment_GeneratedInjector,
        com.zenrolio.timerplus.feature.settings.alarm.widget.AlarmVolumePreference_GeneratedInjector, com.zenrolio.timerplus.feature.settings.alarm.widget.AlarmVolumeSeekBar_GeneratedInjector,
        app.settings3.DebugMenuFragment2_GeneratedInjector {
    public final SingletonComponent self = this;
    /**
     * Holds the application context that the create helpers, the ringtone sources, appResources
     * and applicationContext read.
     */
    public final ContextModule appModule;
    /**
     * Id 0, read as Preferences by preferences() and by the application's start-up injection.
     */
    public final Provider<Object> preferences;
    /**
     * Id 1; the application wraps this source in DoubleCheck.lazy instead of reading it at
     * start-up.
     */
    public final Provider<Object> inAppController;
    /**
     * Id 2, read as the ClockProvider behind the user-interaction configs and behind the main view
     * model's ConfigProvider and SurveyConditions.
     */
    public final Provider<Object> timerNotifier;
    /**
     * Id 3, returned by userTierProvider() and also held lazily by the application.
     */
    public final Provider<Object> userTierProvider;
    /**
     * Id 4, read as the application's CoroutineScope by each inject method, the promo presenter
     * and start-up.
     */
    public final Provider<Object> appEventLogger;
    /**
     * Id 5, read as the EventLogger by eventLogger() and the receivers, and as the Logger of the
     * stopwatch edit view model.
     */
    public final Provider<Object> storage;
    /**
     * Id 6, read as LapStreamer by the stopwatch events and the application, and as GetStopwatch
     * by the stopwatch edit view model.
     */
    public final Provider<Object> lapStreamer;
    public final Provider<Object> stopwatchDataStore;
    public final Provider<Object> stopwatchTransactionDao;
    public final Provider<Object> appDatabase;
    /**
     * Id 10, read as TimerQueue by the boot receiver, the timer events and the application.
     */
    public final Provider<Object> timerQueue;
    public final Provider<Object> timerRepository;
    public final Provider<Object> timerDao;
    /**
     * Id 13; the application casts it to the MainViewModel type of its flow2 package and stores it
     * as its stopwatch progress alerts, and no method here reads it.
     */
    public final Provider<Object> mainViewModel;
    /**
     * Id 14, read as the LapFormatter of the timers view model in SwitchingProvider case 5.
     */
    public final Provider<Object> expiredTimersViewModel;
    /**
     * Id 15, read as LapFlowSource here and as StopwatchListRepository in SwitchingProvider case
     * 5.
     */
    public final Provider<Object> lapFlowSource;
    public final Provider<Object> logging;
    public final Provider<Object> notificationSettings;
    /**
     * Id 18 is read as TimerNotificationState, TimerFlowProvider and TimerListRepository, so
     * whatever it builds must implement all three or one of the casts throws ClassCastException.
     */
    public final Provider<Object> timerNotificationState;
    /**
     * Id 19, read as TimerAlarmFactory here and as TimerPreferences in SwitchingProvider case 6.
     */
    public final Provider<Object> timerAlarmRegistry;
    public final Provider<Object> appForegroundMonitor;
    public final Provider<Object> timerNotificationController;
    public final Provider<Object> mainActivityClass;
    public final Provider<Object> expiredTimersActivityClass;
    public final Provider<Object> stopwatchNotificationManager;
    public final Provider<Object> timerAlarmScheduler;
    public final Provider<Object> notificationStyle;
    public final Provider<Object> batteryOptNotificationController;
    public final Provider<Object> batteryOptManager;
    /**
     * Id 29, read as ToggleCommand here and as StopwatchStateStore in SwitchingProvider case 5.
     */
    public final Provider<Object> toggleCommand;
    public final Provider<Object> timerStateHandler;
    /**
     * Id 31, read as the VolumeChangeMonitor given to MainViewModel.
     */
    public final Provider<Object> changeSource;
    /**
     * Id 32, read as TimerStartUseCaseContract here and as TimerStateStore in SwitchingProvider
     * case 6.
     */
    public final Provider<Object> timerStartUseCase;
    public final Provider<Object> timerAlarm;
    public final Provider<Object> alarmSoundPlayer;
    public final Provider<Object> timerSyncUseCase;
    public final Provider<Object> timerDependencies;
    public final Provider<Object> hapticFeedback;
    public final Provider<Object> delegatingFactory;
    public final Provider<Object> timerAlarmUseCase;
    /**
     * Id 40, read as TimerPauseUseCaseContract here and as TimerSettings in SwitchingProvider case
     * 6.
     */
    public final Provider<Object> timerPauseUseCase;
    /**
     * Id 41, read as TimerRestartUseCase here and as TimerActions in SwitchingProvider case 6.
     */
    public final Provider<Object> timerRestartUseCase;
    /**
     * Id 42, read as TimerSaveUseCase here and as TimerOrder in SwitchingProvider case 6.
     */
    public final Provider<Object> timerSaveUseCase;
    public final Provider<Object> timerPersister;
    /**
     * Id 44, read as InterstitialController here and as FeatureFlags in SwitchingProvider cases 5
     * and 6.
     */
    public final Provider<Object> interstitialAdController;
    public final Provider<Object> adsPreferences;
    public final Provider<Object> nativeAdController;
    /**
     * Id 47, read as the PromoRules of the main view model and of the promo presenter.
     */
    public final Provider<Object> promoEligibilityChecker;
    public final Provider<Object> promoPreferences;
    public final Provider<Object> ringtonePreviewPlayer;
    /**
     * Id 50, read as UserMusicObserver by the ringtone picker and as UserMusicObservable by the
     * timer edit use cases.
     */
    public final Provider<Object> userMusicObservable;
    public final Provider<Object> widgetPreferences;
    public final Provider<Object> labelStore;
    public final Provider<Object> favoriteStore;
    public final Provider<Object> widgetStore;
    /**
     * Id 55, read as UserMusicSaver by the ringtone picker and as WidgetSaver by the timer edit
     * use cases.
     */
    public final Provider<Object> widgetSaver;
    /**
     * Id 56, read as TimerRefreshUseCaseContract here and as TimerEditor in SwitchingProvider case
     * 7.
     */
    public final Provider<Object> timerRefreshUseCase;
    /**
     * Id 57, read as TimerNamesUseCase here and as TimerCategories in SwitchingProvider case 7.
     */
    public final Provider<Object> timerNamesUseCase;
    public final Provider<Object> timerSourceFactory;
    public final Provider<Object> applicationGuard;
    public final Provider<Object> surveyPreferences;
    /**
     * Id 61, read as UpdateCommand by ModeState and as SaveStopwatch in SwitchingProvider case 4.
     */
    public final Provider<Object> updateCommand;
    /**
     * Id 62, read as the ServiceStarter of the timers and presets view models.
     */
    public final Provider<Object> delegatingProvider;
    /**
     * Id 63, read as StopCommand here and as StopwatchSettings in SwitchingProvider case 5.
     */
    public final Provider<Object> stopCommand;
    /**
     * Id 64, read as LapSaver here and as StopwatchActions in SwitchingProvider case 5.
     */
    public final Provider<Object> lapSaver;
    /**
     * Id 65, read as TimerListSaveUseCase here and as TimerPresets in SwitchingProvider case 7.
     */
    public final Provider<Object> timerListSaveUseCase;

    /**
     * Assignment order differs from id order for some sources. Reordering the lines changes no id.
     */
    @SuppressWarnings("unchecked")
    public SingletonComponent(ContextModule appModule) {
        this.appModule = appModule;
        this.preferences = (Provider<Object>) ComponentProviders.createLazy(this, 0);
        this.inAppController = (Provider<Object>) ComponentProviders.createLazy(this, 1);
        this.timerNotifier = (Provider<Object>) ComponentProviders.createLazy(this, 2);
        this.userTierProvider = (Provider<Object>) ComponentProviders.createLazy(this, 3);
        this.appEventLogger = (Provider<Object>) ComponentProviders.createLazy(this, 4);
        this.storage = (Provider<Object>) ComponentProviders.createLazy(this, 5);
        this.appDatabase = (Provider<Object>) ComponentProviders.createLazy(this, 9);
        this.stopwatchTransactionDao = (Provider<Object>) ComponentProviders.createLazy(this, 8);
        this.stopwatchDataStore = (Provider<Object>) ComponentProviders.createLazy(this, 7);
        this.lapStreamer = (Provider<Object>) ComponentProviders.createLazy(this, 6);
        this.timerDao = (Provider<Object>) ComponentProviders.createLazy(this, 12);
        this.timerRepository = (Provider<Object>) ComponentProviders.createLazy(this, 11);
        this.timerQueue = (Provider<Object>) ComponentProviders.createLazy(this, 10);
        this.lapFlowSource = (Provider<Object>) ComponentProviders.createLazy(this, 15);
        this.logging = (Provider<Object>) ComponentProviders.createLazy(this, 16);
        this.notificationSettings = (Provider<Object>) ComponentProviders.createLazy(this, 17);
        this.mainViewModel = (Provider<Object>) ComponentProviders.createLazy(this, 13);
        this.expiredTimersViewModel = (Provider<Object>) ComponentProviders.createLazy(this, 14);
        this.timerNotificationState = (Provider<Object>) ComponentProviders.createLazy(this, 18);
        this.timerAlarmRegistry = (Provider<Object>) ComponentProviders.createLazy(this, 19);
        this.appForegroundMonitor = (Provider<Object>) ComponentProviders.createLazy(this, 20);
        this.mainActivityClass = (Provider<Object>) ComponentProviders.createLazy(this, 22);
        this.expiredTimersActivityClass = (Provider<Object>) ComponentProviders.createLazy(this, 23);
        this.timerNotificationController = (Provider<Object>) ComponentProviders.createLazy(this, 21);
        this.stopwatchNotificationManager = (Provider<Object>) ComponentProviders.createLazy(this, 24);
        // From here most sources wrap a ServiceFactory with DoubleCheck.provider instead of
        // ComponentProviders.createLazy (the same caching). The exceptions are delegatingFactory
        // (id 38) and delegatingProvider (id 62), which use SingleCheck.provider.
        this.timerAlarmScheduler = DoubleCheck.provider(new ServiceFactory<Object>(this, 25));
        this.notificationStyle = DoubleCheck.provider(new ServiceFactory<Object>(this, 26));
        this.batteryOptManager = DoubleCheck.provider(new ServiceFactory<Object>(this, 28));
        this.batteryOptNotificationController = DoubleCheck.provider(new ServiceFactory<Object>(this, 27));
        this.toggleCommand = DoubleCheck.provider(new ServiceFactory<Object>(this, 29));
        this.changeSource = DoubleCheck.provider(new ServiceFactory<Object>(this, 31));
        this.timerStateHandler = DoubleCheck.provider(new ServiceFactory<Object>(this, 30));
        this.alarmSoundPlayer = DoubleCheck.provider(new ServiceFactory<Object>(this, 34));
        this.timerAlarm = DoubleCheck.provider(new ServiceFactory<Object>(this, 33));
        this.timerStartUseCase = DoubleCheck.provider(new ServiceFactory<Object>(this, 32));
        this.timerSyncUseCase = DoubleCheck.provider(new ServiceFactory<Object>(this, 35));
        this.timerDependencies = DoubleCheck.provider(new ServiceFactory<Object>(this, 36));
        this.hapticFeedback = DoubleCheck.provider(new ServiceFactory<Object>(this, 37));
        this.timerAlarmUseCase = DoubleCheck.provider(new ServiceFactory<Object>(this, 39));
        this.timerPauseUseCase = DoubleCheck.provider(new ServiceFactory<Object>(this, 40));
        this.timerRestartUseCase = DoubleCheck.provider(new ServiceFactory<Object>(this, 41));
        this.timerSaveUseCase = DoubleCheck.provider(new ServiceFactory<Object>(this, 42));
        this.timerPersister = DoubleCheck.provider(new ServiceFactory<Object>(this, 43));
        this.adsPreferences = DoubleCheck.provider(new ServiceFactory<Object>(this, 45));
        this.interstitialAdController = DoubleCheck.provider(new ServiceFactory<Object>(this, 44));
        this.delegatingFactory = SingleCheck.provider(new ServiceFactory<Object>(this, 38));
        this.nativeAdController = DoubleCheck.provider(new ServiceFactory<Object>(this, 46));
        this.promoPreferences = DoubleCheck.provider(new ServiceFactory<Object>(this, 48));
        this.promoEligibilityChecker = DoubleCheck.provider(new ServiceFactory<Object>(this, 47));
        this.ringtonePreviewPlayer = DoubleCheck.provider(new ServiceFactory<Object>(this, 49));
        // The user-music, timer and stopwatch use-case sources go back to
        // ComponentProviders.createLazy, except delegatingProvider.
        this.favoriteStore = (Provider<Object>) ComponentProviders.createLazy(this, 53);
        this.labelStore = (Provider<Object>) ComponentProviders.createLazy(this, 52);
        this.widgetPreferences = (Provider<Object>) ComponentProviders.createLazy(this, 51);
        this.widgetStore = (Provider<Object>) ComponentProviders.createLazy(this, 54);
        this.userMusicObservable = (Provider<Object>) ComponentProviders.createLazy(this, 50);
        this.widgetSaver = (Provider<Object>) ComponentProviders.createLazy(this, 55);
        this.timerRefreshUseCase = (Provider<Object>) ComponentProviders.createLazy(this, 56);
        this.timerNamesUseCase = (Provider<Object>) ComponentProviders.createLazy(this, 57);
        this.timerSourceFactory = (Provider<Object>) ComponentProviders.createLazy(this, 58);
        this.applicationGuard = (Provider<Object>) ComponentProviders.createLazy(this, 59);
        this.surveyPreferences = (Provider<Object>) ComponentProviders.createLazy(this, 60);
        this.updateCommand = (Provider<Object>) ComponentProviders.createLazy(this, 61);
        // SingleCheck keeps the first value but takes no lock, so two threads making the first get
        // may each build one.
        this.delegatingProvider = SingleCheck.provider(new ServiceFactory<Object>(this, 62));
        this.stopCommand = (Provider<Object>) ComponentProviders.createLazy(this, 63);
        this.lapSaver = (Provider<Object>) ComponentProviders.createLazy(this, 64);
        this.timerListSaveUseCase = (Provider<Object>) ComponentProviders.createLazy(this, 65);
    }

    /**
     * Static and unscoped: each call builds a new timer mapper with its own progress-alert and
     * alarm-settings mappers, sharing nothing with the graph.
     */
    public static TimerMapper createPurchaseFactory() {
        return new TimerMapper(new ProgressAlertsMapper(), new AlarmSettingsMapper());
    }

    /**
     * Not cached: each call checks the context again and wraps it in a new string provider.
     */
    public final StringResourceProvider createNotificationHelper() {
        Context context = this.appModule.context;
        // checkNotNullFromProvides throws NullPointerException when the module's context is null,
        // so no helper is built over a null context.
        Preconditions.checkNotNullFromProvides(context);
        return new StringResourceProvider(context);
    }

    /**
     * Not cached: each call wraps a new version provider around the application context, so
     * callers never share a launch checker.
     */
    public final AppLaunchChecker createTimerNotificationHelper() {
        Context context = this.appModule.context;
        Preconditions.checkNotNullFromProvides(context);
        return new AppLaunchChecker(new AppVersionProvider(context));
    }

    /**
     * Not cached: each call wraps the application context for the alarm players.
     */
    public final NotificationManagerHolder createDatabaseHelper() {
        Context context = this.appModule.context;
        Preconditions.checkNotNullFromProvides(context);
        return new NotificationManagerHolder(context);
    }

    /**
     * Sets six receiver members, each from a cached source, and the member names don't follow the
     * types: settings gets the stopwatch notification manager, logger the timer notification
     * controller, and applicationScope the source stored in appEventLogger.
     */
    public final void injectBootReceiver(BootReceiver bootReceiver) {
        bootReceiver.settings = (StopwatchNotificationManager) this.stopwatchNotificationManager.get();
        bootReceiver.logger = (TimerNotificationController) this.timerNotificationController.get();
        bootReceiver.alarmScheduler = (TimerAlarmScheduler) this.timerAlarmScheduler.get();
        bootReceiver.applicationScope = (CoroutineScope) this.appEventLogger.get();
        bootReceiver.dataStore = (TimerQueue) this.timerQueue.get();
        // NotificationStyle (id 26) goes into the receiver's powerManagerController member.
        bootReceiver.powerManagerController = (NotificationStyle) this.notificationStyle.get();
    }

    /**
     * Sets five members, and as with the boot receiver the names don't follow the types:
     * stopwatchFactory gets the toggle command and notificationFactory the lap streamer, while
     * logger and coroutineScope get the same sources the timer events get.
     */
    public final void injectStopwatchEvents(StopwatchNotificationEvents stopwatchNotificationEvents) {
        stopwatchNotificationEvents.settings = (StopwatchNotificationManager) this.stopwatchNotificationManager.get();
        stopwatchNotificationEvents.stopwatchFactory = (ToggleCommand) this.toggleCommand.get();
        stopwatchNotificationEvents.notificationFactory = (LapStreamer) this.lapStreamer.get();
        stopwatchNotificationEvents.logger = (EventLogger) this.storage.get();
        stopwatchNotificationEvents.coroutineScope = (CoroutineScope) this.appEventLogger.get();
    }

    /**
     * Sets nine members, starting with the notification controller. If any source fails to
     * build, the members after it stay unset.
     */
    public final void injectTimerEvents(TimerNotificationEvents timerNotificationEvents) {
        timerNotificationEvents.settings = (TimerNotificationController) this.timerNotificationController.get();
        timerNotificationEvents.timerFactory = (TimerQueue) this.timerQueue.get();
        timerNotificationEvents.timerStore = (app.usecase.TimerStartUseCaseContract) this.timerStartUseCase.get();
        // timerRepository receives the timer state updater (id 30), and notificationFactory the
        // sync use case (id 35).
        timerNotificationEvents.timerRepository = (TimerStateUpdater) this.timerStateHandler.get();
        timerNotificationEvents.notificationFactory = (TimerSyncUseCase) this.timerSyncUseCase.get();
        timerNotificationEvents.notificationUpdater = (TimerDependencies) this.timerDependencies.get();
        // The alarm factory comes from id 19, the same source the timer rows and the
        // expired-timers screen use.
        timerNotificationEvents.alarmScheduler = (TimerAlarmFactory) this.timerAlarmRegistry.get();
        timerNotificationEvents.logger = (EventLogger) this.storage.get();
        timerNotificationEvents.coroutineScope = (CoroutineScope) this.appEventLogger.get();
    }

    /**
     * Fills the notifications initializer's two managers from the same cached sources the boot
     * receiver reads.
     */
    @Override
    public final void injectNotificationsInitializer(NotificationsInitializer initializer) {
        initializer.settings = (StopwatchNotificationManager) this.stopwatchNotificationManager.get();
        initializer.logger = (TimerNotificationController) this.timerNotificationController.get();
        // With the initializer injected, the battery-optimisation notification starts watching the
        // app go to the background (the lines of DaggerHiltApplication.injectOnce, the
        // DispatchRunnable branch).
        ((BatteryOptNotificationController) this.batteryOptNotificationController.get()).launchNotificationCheck();
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        // No module opts out, so the fragments keep Hilt's getContext fix.
        return Collections.emptySet();
    }

    /**
     * Id 37 under DoubleCheck, which keeps its first value, so every call returns the same
     * feedback object.
     */
    @Override
    public final HapticFeedback hapticFeedback() {
        return (HapticFeedback) this.hapticFeedback.get();
    }

    /**
     * The event logger is the id 5 source named storage, the same logger the receivers and view
     * models get.
     */
    @Override
    public final EventLogger eventLogger() {
        return (EventLogger) this.storage.get();
    }

    /**
     * Id 28 under DoubleCheck; the main, main-events, battery prompt, battery optimization and
     * intro view models all share this one manager.
     */
    @Override
    public final BatteryOptManager batteryOptManager() {
        return (BatteryOptManager) this.batteryOptManager.get();
    }

    /**
     * Id 0, the same Preferences source that start-up stores on the application.
     */
    @Override
    public final Preferences preferences() {
        return (Preferences) this.preferences.get();
    }

    /** Not cached: each stopwatch tab gets its own formatter. */
    @Override
    public final DurationFormatterImpl durationFormatter() {
        return new DurationFormatterImpl(new DefaultTimeComponentsProvider());
    }

    /**
     * The stopwatch tab's view model over the stopwatch use cases (ids 15, 29, 64, 63), a new
     * clock and the native ad controller.
     */
    @Override
    public final ViewModelProvider.Factory stopwatchViewModelFactory() {
        // modelClass is never checked: every create returns a StopwatchViewModel, so this factory
        // must serve only that class, and for any other class the unchecked cast shows up as
        // ClassCastException where the caller uses the result.
        return new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Each create makes a new Clock and a new native ad delegate factory over the
                // cached native ad controller (id 46).
                return (T) new StopwatchViewModel((LapFlowSource) lapFlowSource.get(), (ToggleCommand) toggleCommand.get(), (LapSaver) lapSaver.get(), (StopCommand) stopCommand.get(), new Clock(), new ads.nativeads.NativeAdDelegateFactory(nativeAdController()));
            }
        };
    }

    /**
     * The timer rows' services: the timer use cases of the graph; deleting a timer is built here
     * from the repository, alarm and scheduler sources.
     */
    @Override
    public final TimerItemViewHolder.Dependencies timerRowDependencies() {
        // The delete action is built anew on each call, with a fresh dispatcher provider and a
        // fresh timer mapper from createPurchaseFactory; the other seven use cases are cached
        // sources.
        TimerUseCases useCases = new TimerUseCases(
                new DeleteTimer((TimerDataStore) this.timerRepository.get(), (TimerAlarm) this.timerAlarm.get(), (TimerAlarmScheduler) this.timerAlarmScheduler.get(), new DefaultDispatcherProvider(), createPurchaseFactory()),
                (TimerStartUseCaseContract) this.timerStartUseCase.get(),
                (TimerPauseUseCaseContract) this.timerPauseUseCase.get(),
                (TimerStateUpdater) this.timerStateHandler.get(),
                (TimerRestartUseCase) this.timerRestartUseCase.get(),
                (TimerSaveUseCase) this.timerSaveUseCase.get(),
                (TimerAlarmUseCase) this.timerAlarmUseCase.get(),
                (TimerNotificationState) this.timerNotificationState.get());
        // hapticFeedback, preferences, eventLogger and interstitialController go through the
        // accessors, so the rows share the sources other screens read.
        return new TimerItemViewHolder.Dependencies(hapticFeedback(), preferences(), useCases, eventLogger(), (TimerAlarmFactory) this.timerAlarmRegistry.get(), interstitialController());
    }

    /** The timer list's view model over the timer flows and use cases (ids 18, 56, 57, 42, 65). */
    @Override
    public final ViewModelProvider.Factory timerListViewModelFactory() {
        // Like the stopwatch factory, create ignores modelClass and always builds a
        // TimerListViewModel.
        return new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Id 18 is read here as TimerFlowProvider, and each list view model gets its own
                // native ad delegate factory.
                return (T) new TimerListViewModel((TimerFlowProvider) timerNotificationState.get(), new ads.nativeads.NativeAdDelegateFactory(nativeAdController()), (TimerRefreshUseCaseContract) timerRefreshUseCase.get(), (TimerNamesUseCase) timerNamesUseCase.get(), (TimerSaveUseCase) timerSaveUseCase.get(), (TimerListSaveUseCase) timerListSaveUseCase.get(), eventLogger());
            }
        };
    }

    /**
     * The alarm sound screen's view model: the system sounds and the user's music (ids 50, 55),
     * previews through the ringtone preview player (id 49).
     */
    @Override
    public final ViewModelProvider.Factory ringtonePickerViewModelFactory() {
        // The Application is obtained once, when the factory is made, and every view model this
        // factory creates captures it.
        android.app.Application application = dagger.hilt.android.internal.Contexts.getApplication(this.appModule.context);
        return new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
                // The arguments match SwitchingProvider case 1 one for one, including two separate
                // dispatcher providers, so a change to one graph belongs in both.
                return (T) new app.alarm.settings.RingtonePickerViewModel(application,
                        new app.support2.RingtoneDataSource(appModule.context, new DefaultDispatcherProvider(), eventLogger()),
                        (app.flow.UserMusicSaver) widgetSaver.get(), (app.flow.UserMusicObserver) userMusicObservable.get(),
                        preferences(), (app.alarm.sound2.TimedRingtonePlayer) ringtonePreviewPlayer.get(),
                        new DefaultDispatcherProvider(), createNotificationHelper());
            }
        };
    }

    /** The ringtone preview player (id 49), for the volume slider. */
    @Override
    public final app.alarm.sound2.TimedRingtonePlayer ringtonePreviewPlayer() {
        return (app.alarm.sound2.TimedRingtonePlayer) this.ringtonePreviewPlayer.get();
    }

    /** Plays the alarm sound once at the volume just set; a new player each build. */
    @Override
    public final app.alarm.sound2.AlarmVolumePreviewPlayer alarmVolumePreviewPlayer() {
        // Also builds a new NotificationManagerHolder through createDatabaseHelper, over the
        // cached preferences.
        return new app.alarm.sound2.AlarmVolumePreviewPlayerImpl(preferences(), createDatabaseHelper());
    }

    @Override
    public final theming.ThemeInfoProvider themeInfoProvider() {
        // A new theme info provider on each call, reading the shared preferences.
        return new themes.PreferencesThemeInfoProvider(preferences());
    }

    /** The application context and its strings, for the settings screen's share chooser. */
    @Override
    public final app.resources.AppResources appResources() {
        // Each call also builds a new string provider through createNotificationHelper, which
        // checks the context for null first.
        return new app.resources.AppResources(this.appModule.context, createNotificationHelper());
    }

    /** Observes one stored timer by id (id 58). */
    @Override
    public final app.usecase.TimerSourceFactory timerSourceFactory() {
        return (app.usecase.TimerSourceFactory) this.timerSourceFactory.get();
    }

    @Override
    public final android.content.Context applicationContext() {
        return this.appModule.context;
    }

    @Override
    public final InterstitialController interstitialController() {
        // Id 44 under DoubleCheck; the timer rows and the expired-timers view model get this same
        // controller.
        return (InterstitialController) this.interstitialAdController.get();
    }

    @Override
    public final NativeAdController nativeAdController() {
        // Id 46; the stopwatch, timer list, timer edit and stopwatch settings view models each
        // wrap this one controller.
        return (NativeAdController) this.nativeAdController.get();
    }

    @Override
    public final UserTierProvider userTierProvider() {
        // Id 3; the application wraps the same source in DoubleCheck.lazy at start-up.
        return (UserTierProvider) this.userTierProvider.get();
    }

    @Override
    public final InAppController inAppController() {
        // Id 1, the same source the application holds lazily.
        return (InAppController) this.inAppController.get();
    }

    /**
     * The promo sheets' presenter of the main screen, over the application's scope and the promo
     * rules, logging through the app's event logger.
     */
    @Override
    public final com.zenrolio.timerplus.ui.main.PromoDialogPresenter promoDialogPresenter() {
        // A new presenter on each call; the scope is id 4 cast to CoroutineScope and the rules are
        // id 47.
        return new com.zenrolio.timerplus.ui.main.PromoDialogPresenter((CoroutineScope) this.appEventLogger.get(), (app.promo.PromoRules) this.promoEligibilityChecker.get(), eventLogger());
    }

    /** The app's user-interaction configs (id 2), for the debug menu's screens. */
    @Override
    public final ClockProvider userInteractionConfigsProvider() {
        return (ClockProvider) this.timerNotifier.get();
    }

    /**
     * The main screen's view models; MainViewModel is built as SwitchingProvider's view-model case 0
     * builds it, the others over the battery-optimization source (id 28).
     */
    @Override
    public final ViewModelProvider.Factory mainViewModelFactory() {
        return new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // The battery manager is fetched before the class test, so any create, even for
                // Navigator, builds id 28 if it does not exist yet.
                BatteryOptManager batteryOptManager = (BatteryOptManager) SingletonComponent.this.batteryOptManager.get();
                // Classes are compared by identity, so a subclass of a listed view model does not
                // match and falls through to the exception.
                if (modelClass == MainViewModel.class) {
                    ConfigProvider configProvider = new ConfigProvider((ClockProvider) timerNotifier.get());
                    // The launch checker is new for each MainViewModel, while the clock provider
                    // and the survey preferences are shared.
                    SurveyConditions surveyCondition = new SurveyConditions((ClockProvider) timerNotifier.get(), (LaunchChecker) createTimerNotificationHelper(), (ISurveyPreferences) surveyPreferences.get());
                    return (T) new MainViewModel((VolumeChangeMonitor) changeSource.get(), (ApplicationGuard) applicationGuard.get(), new DefaultDispatcherProvider(), configProvider, (PromoRules) promoEligibilityChecker.get(), surveyCondition, batteryOptManager);
                } else if (modelClass == MainEventsViewModel.class) {
                    return (T) new MainEventsViewModel(batteryOptManager);
                } else if (modelClass == Navigator.class) {
                    // Navigator is built with no dependencies.
                    return (T) new Navigator();
                } else if (modelClass == BatteryOptimizationViewModel.class) {
                    return (T) new BatteryOptimizationViewModel(batteryOptManager, eventLogger());
                }
                // Any other class, for example TimerListViewModel, fails here with its class name
                // as the message.
                throw new IllegalArgumentException(modelClass.getName());
            }
        };
    }

    /**
     * The expired-timers screen's view model over the timer flows, the timer use cases (ids 18, 32,
     * 40, 41, 42), the progress trackers (id 19) and the interstitial ads (id 44).
     */
    @Override
    public final ViewModelProvider.Factory expiredTimersViewModelFactory() {
        return new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // create ignores modelClass; each TimerViewModel gets a new range formatter, while
                // the timer flows and use cases are shared sources.
                return (T) new TimerViewModel((TimerFlowProvider) timerNotificationState.get(), (TimerStartUseCaseContract) timerStartUseCase.get(), (TimerPauseUseCaseContract) timerPauseUseCase.get(), (TimerRestartUseCase) timerRestartUseCase.get(), (TimerSaveUseCase) timerSaveUseCase.get(), eventLogger(), new TimeRangeFormatterImpl(new DefaultTimeComponentsProvider()), (TimerAlarmFactory) timerAlarmRegistry.get(), (InterstitialController) interstitialAdController.get());
            }
        };
    }

    /** Not cached: each screen gets its own "mm:ss" formatter. */
    @Override
    public final app.time.format.ShortTimeFormatter shortTimeFormatter() {
        return new app.time.format.ClockFormatter(new DefaultTimeComponentsProvider());
    }

    /**
     * The timer edit screen's view model for [timerId] in [mode], over the ringtone sources (as the
     * global ringtone picker has them), the timer use cases (ids 34, 42, 56, 57, 41) and the native
     * ads; the stored timers give a new timer its id.
     */
    @Override
    public final alarmsound.TimerEditViewModel timerEditViewModel(androidx.lifecycle.SavedStateHandle savedState, int timerId, alarmsound.EditMode mode) {
        // Unlike in the ringtone picker factory, the Application is obtained again on each call.
        android.app.Application application = dagger.hilt.android.internal.Contexts.getApplication(this.appModule.context);
        // One string provider serves both the view model and the StringsHolder wrapped around it.
        app.support2.StringProvider strings = createNotificationHelper();
        // The edit screen's use cases grouped together; widgetSaver (id 55) is read here as
        // WidgetSaver and userMusicObservable (id 50) as UserMusicObservable.
        alarmsound.TimerUseCases useCases = new alarmsound.TimerUseCases(
                (app.widget.UserMusicObservable) this.userMusicObservable.get(),
                (app.widget.WidgetSaver) this.widgetSaver.get(),
                (app.timer.contract.AlarmSoundPlayer) this.alarmSoundPlayer.get(),
                (app.timer.usecases.TimerSaveUseCase) this.timerSaveUseCase.get(),
                (app.usecase.TimerRefreshUseCaseContract) this.timerRefreshUseCase.get(),
                (TimerNamesUseCase) this.timerNamesUseCase.get(),
                (TimerPauseUseCaseContract) this.timerPauseUseCase.get());
        // Two separate dispatcher providers are made, one for the ringtone source and one for the
        // view model, and preferences() also feeds the alarm settings adapter.
        alarmsound.TimerEditViewModel viewModel = new alarmsound.TimerEditViewModel(savedState, timerId, mode, application, strings,
                new app.support2.StringsHolder(strings), eventLogger(),
                (app.alarm.sound2.TimedRingtonePlayer) this.ringtonePreviewPlayer.get(),
                new app.support2.RingtoneDataSource(this.appModule.context, new DefaultDispatcherProvider(), eventLogger()),
                preferences(), useCases, (TimerAlarmScheduler) this.timerAlarmScheduler.get(),
                new app.support2.PreferencesAlarmSettings(preferences()), new DefaultDispatcherProvider(), nativeAdController());
        // Assigned after the constructor returns, so the view model's constructor cannot see the
        // stored timers; anything that reads them must run later.
        viewModel.storedTimers = (TimerNotificationState) this.timerNotificationState.get();
        return viewModel;
    }

    /** The stopwatch settings screen's view model over the stored stopwatch (ids 15, 61). */
    @Override
    public final ViewModelProvider.Factory modeStateFactory() {
        // create ignores modelClass and always builds a ModeState.
        return new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Id 15 is read as LapFlowSource and id 61 as UpdateCommand, and each ModeState
                // gets a new short-time formatter.
                return (T) new app.ui.stopwatch.ModeState((LapFlowSource) lapFlowSource.get(), (app.stopwatch.api.UpdateCommand) updateCommand.get(), shortTimeFormatter(), SingletonComponent.this.appModule.context, nativeAdController());
            }
        };
    }
}
