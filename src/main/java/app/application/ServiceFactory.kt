/*
 * Builds the object chosen by providerId on each get() call, so one class serves as the provider
 * for every binding of the singleton component. Each when branch constructs a new instance and
 * pulls shared collaborators from the component's own Provider fields at that moment, casting each
 * to the parameter type. Small helpers such as DefaultDispatcherProvider, Clock and the mappers
 * are created fresh for that build. Context values from appModule pass through
 * Preconditions.checkNotNullFromProvides before use. The branch result is cast to T, so the id
 * given at construction must match the type the caller expects.
 */
package app.application

import timer.ads.AdsPreferences
import timer.ads.InterstitialAdController
import timer.ads.InterstitialAdPreferences
import ads.nativeads.NativeAdControllerImpl
import app.alarm.sound2.AlarmAlertController
import app.alarm.sound2.AsyncRingtonePlayer
import app.alarm.sound2.NotificationSettings
import app.alarm.sound2.TimedRingtonePlayer
import app.alarm.sound2.TimerAlarm
import app.batteryopt.BatteryOptNotificationController
import app.batteryopt.NotificationContextHolder
import inapp.InAppControllerImpl
import app.billing.StopwatchStateStore
import app.billing.products.PurchaseStore
import app.compat.AnalyticsLogger
import app.compat.EventLogger
import app.compat.DeviceVibrator
import app.compat.Preferences
import app.compat.TimerAlarmScheduler
import app.compat.TimerController
import app.compat.VibrationController
import app.database.provider.DaoProvider
import app.database.provider.DatabaseProvider
import flow.collect.FavoriteMapper
import flow.collect.UserMusicRepository as FavoriteRepository
import app.usermusic.FavoriteStore
import app.lifecycle.AppForegroundMonitor
import app.lifecycle.BatteryOptManager
import app.lifecycle.BatteryOptimizationChecker
import app.lifecycle.ChangeSource
import app.lifecycle.ForegroundTracker
import app.lifecycle.NotificationStyle
import app.lifecycle.WakeLockHolder
import app.notifications.StopwatchNotificationManager
import app.notifications2.TimerNotificationController
import app.promo.PromoEligibilityChecker
import app.promo.PromoPreferences
import app.promo.PromoPreferencesImpl
import app.settings2.AlarmPreferences
import app.settings2.VolumeChangeMonitor
import app.init.ApplicationGuard
import app.stopwatch.AlarmMapper
import app.stopwatch.StopwatchRepository
import app.stopwatch.api.LapFlowSource
import app.stopwatch.dao.StopwatchTransactionDao
import app.stopwatch.data.LapFlowProvider
import app.stopwatch.data.LapObserver
import app.stopwatch.data.LapRecorder
import app.stopwatch.data.StopwatchStopper
import app.stopwatch.data.StopwatchUpdater
import app.stopwatch.data.StopwatchToggler
import app.stopwatch.mapping.StopwatchDataStore
import app.stopwatch.mapping.StopwatchMapper
import app.support2.Clock
import app.support2.TimerStateLoader
import app.support2.DefaultTimeComponentsProvider
import app.support2.StringsHolder
import app.support2.ClockProvider
import app.support2.DefaultDispatcherProvider
import app.support2.ResourceUriProvider
import app.support2.UserTierProvider
import app.survey2.SurveyPreferences
import app.time.format.TimeRangeFormatterImpl
import app.timer.TimerAlarmHandler
import app.timer.TimerByIdReader
import app.timer.TimerDataSource
import app.timer.TimerDependencies
import app.timer.TimerFlowProvider
import app.timer.TimerListLoader
import app.timer.TimerListSaver
import app.timer.TimerNamesFetcher
import app.timer.TimerPauseUseCase
import app.timer.TimerRefreshUseCase
import app.timer.factory.TimerAlarmFactory
import timers.AlarmSettingsMapper
import timers.ProgressAlertsMapper
import timers2.TimerMapper
import app.timer.TimerRestartHandler
import app.timer.TimerSaver
import app.timer.TimerStartUseCase
import app.timer.TimerStateHandler
import app.timer.TimerSyncUseCase
import app.timer.TimerUpdater
import app.timer.contract.AlarmSoundPlayer
import app.timer.contract.TimerNotificationState
import app.timer.contract.TimerQueue
import app.timer4.TimerDao
import timers.TimerDataStore
import timers2.TimerRepository
import app.notifications.receiver.TimerAlarmScheduler as TimerAlarmManager
import app.flow.UserMusicInserter
import app.flow.UserMusicObserver
import app.flow.UserMusicRepository
import app.flow.UserMusicSaver
import app.usermusic.data.LabelMapper
import app.usermusic.data.LabelStore
import app.userinteraction.config.UserInteractionConfigProvider
import app.flow2.MainViewModel
import app.widget.WidgetPreferences
import app.widget.WidgetStore
import com.zenrolio.timerplus.database.AppDatabase
import dagger.hilt.android.internal.Contexts
import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationFactory
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationFactory
import com.zenrolio.timerplus.ui.main.MainActivity
import com.zenrolio.timerplus.ui.timer.expired.ExpiredTimersActivity

/**
 * Creates the dependency selected by [providerId] from the singleton component.
 */
class ServiceFactory<T : Any>(
    private val component: SingletonComponent,
    private val providerId: Int
) : Provider<T> {
    /**
     * Collaborators are read only when this runs, so a component field used by a branch must be
     * wired before the first get() for that id; nothing in this method caches the result between
     * calls.
     */
    override fun get(): T {
        // The when yields a value of a common supertype; any id outside 0 to 65 reaches else and
        // throws AssertionError with the id as its message, for example providerId 66.
        val result = when (providerId) {
            // The second argument is a helper the component builds on each call through
            // createNotificationHelper, not one read from a Provider field.
            0 -> AlarmPreferences(
                component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) },
                component.createNotificationHelper()
            )
            // The timerNotifier field is cast to ClockProvider; if it holds another type, the cast
            // throws ClassCastException at this get().
            1 -> InAppControllerImpl(component.timerNotifier.get() as ClockProvider)
            // Context, preferences and user tier are all read again on every build of this id.
            2 -> UserInteractionConfigProvider(
                component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) },
                component.preferences.get() as Preferences,
                component.userTierProvider.get() as UserTierProvider
            )
            // The PurchaseStore is made just for this StopwatchStateStore and is not shared with
            // any other id.
            3 -> StopwatchStateStore(PurchaseStore(component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) }))
            // Each build creates a new scope on the default dispatcher with a SupervisorJob, so
            // one failed child coroutine does not cancel the scope or its other children.
            4 -> DefaultDispatcherProvider().let { CoroutineScope(it.default.plus(SupervisorJob())) }
            5 -> AnalyticsLogger()
            // The stopwatch builds (ids 6, 15, 61, 63 and 64) share stopwatchDataStore from the
            // component, but each gets its own StopwatchMapper and dispatcher provider.
            6 -> LapObserver(
                component.stopwatchDataStore.get() as StopwatchDataStore,
                DefaultDispatcherProvider(),
                StopwatchMapper()
            )
            // This repository wraps the transaction DAO and pairs it with an AlarmMapper rather
            // than the StopwatchMapper used by the data-store builds.
            7 -> StopwatchRepository(
                component.stopwatchTransactionDao.get() as StopwatchTransactionDao,
                DefaultDispatcherProvider(),
                AlarmMapper()
            )
            // The DAO comes from the component's AppDatabase; checkNotNullFromProvides throws
            // NullPointerException if the accessor returns null, as in id 12.
            8 -> (component.appDatabase.get() as AppDatabase).progressAlertDao().also { Preconditions.checkNotNullFromProvides(it) }
            // The database is opened from the context; unlike the DAOs of ids 8 and 12, the
            // returned database is not null-checked here.
            9 -> DatabaseProvider.provideDatabase(component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) })
            // The timer builds read timerRepository as TimerDataStore and call
            // createPurchaseFactory on SingletonComponent itself, not on this component instance.
            10 -> TimerListLoader(
                component.timerRepository.get() as TimerDataStore,
                DefaultDispatcherProvider(),
                SingletonComponent.createPurchaseFactory()
            )
            // The TimerMapper is composed from a ProgressAlertsMapper and an AlarmSettingsMapper
            // that are created for this build only.
            11 -> TimerRepository(
                component.timerDao.get() as TimerDao,
                DefaultDispatcherProvider(),
                TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper())
            )
            // The timer DAO is null-checked in the same way as the progress-alert DAO in id 8.
            12 -> (component.appDatabase.get() as AppDatabase).timerDao().also { Preconditions.checkNotNullFromProvides(it) }
            // The view model takes appEventLogger as its CoroutineScope; the same field serves as
            // the scope for ids 21, 24 and 27.
            13 -> MainViewModel(
                component.appEventLogger.get() as CoroutineScope,
                Clock(),
                component.lapFlowSource.get() as LapFlowSource,
                component.logging.get() as DeviceVibrator,
                component.notificationSettings.get() as NotificationSettings
            )
            // The progress-tracker factory of the expired-timers screen: the same builder as id 19.
            14 -> TimerAlarmFactory(
                Clock(),
                DefaultDispatcherProvider()
            )
            // Takes the same three inputs as id 6 and passes them to LapFlowProvider.
            15 -> LapFlowProvider(
                component.stopwatchDataStore.get() as StopwatchDataStore,
                DefaultDispatcherProvider(),
                StopwatchMapper()
            )
            16 -> VibrationController(component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) })
            // The context is read and null-checked twice, once for the player and once for the
            // ResourceUriProvider built inside this branch.
            17 -> AsyncRingtonePlayer(
                component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) },
                component.preferences.get() as Preferences,
                ResourceUriProvider(component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) })
            )
            // Takes the same inputs as id 10 and passes them to TimerFlowProvider.
            18 -> TimerFlowProvider(
                component.timerRepository.get() as TimerDataStore,
                DefaultDispatcherProvider(),
                SingletonComponent.createPurchaseFactory()
            )
            // Each build yields a distinct TimerAlarmFactory with its own Clock, so ids 14 and 19
            // never share an instance through this method.
            19 -> TimerAlarmFactory(
                Clock(),
                DefaultDispatcherProvider()
            )
            // ForegroundTracker is given the Application, which Contexts.getApplication unwraps
            // from the module context before the null check.
            20 -> ForegroundTracker(Contexts.getApplication(component.appModule.context).also { Preconditions.checkNotNullFromProvides(it) })
            // Both the controller and its TimerNotificationFactory read timerAlarmRegistry through
            // separate get() calls, so whether they share one instance depends on how that field
            // is provided.
            21 -> TimerNotificationController(
                component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) },
                component.appEventLogger.get() as CoroutineScope,
                component.appForegroundMonitor.get() as AppForegroundMonitor,
                component.timerNotificationState.get() as TimerNotificationState,
                component.timerQueue.get() as TimerQueue,
                component.timerAlarmRegistry.get() as TimerAlarmFactory,
                TimerNotificationFactory(
                    component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) },
                    component.timerAlarmRegistry.get() as TimerAlarmFactory,
                    component.mainActivityClass.get() as Class<*>,
                    component.expiredTimersActivityClass.get() as Class<*>
                ),
                DefaultDispatcherProvider()
            )
            // Ids 22 and 23 return Class objects rather than instances, matching the Class<*>
            // casts that the notification builds apply to mainActivityClass and
            // expiredTimersActivityClass.
            22 -> MainActivity::class.java
            23 -> ExpiredTimersActivity::class.java
            // The stopwatch notification factory reads mainActivityClass but not the
            // expired-timers class; its clock is built here, as for the other builds.
            24 -> StopwatchNotificationManager(
                component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) },
                component.appEventLogger.get() as CoroutineScope,
                component.lapFlowSource.get() as LapFlowSource,
                StopwatchNotificationFactory(
                    component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) },
                    Clock(),
                    component.mainActivityClass.get() as Class<*>
                ),
                component.appForegroundMonitor.get() as AppForegroundMonitor,
                DefaultDispatcherProvider()
            )
            // TimerAlarmManager is the receiver-package scheduler imported under that alias; it is
            // distinct from the compat TimerAlarmScheduler cast from timerAlarmScheduler in the
            // timer use cases.
            25 -> TimerAlarmManager(
                component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) },
                component.timerAlarmRegistry.get() as TimerAlarmFactory,
                Clock(),
                DefaultDispatcherProvider()
            )
            26 -> WakeLockHolder(component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) })
            // Battery-optimization notices draw on nine inputs; the NotificationContextHolder is
            // built here from the context, and storage is cast to EventLogger.
            27 -> BatteryOptNotificationController(
                component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) },
                component.appEventLogger.get() as CoroutineScope,
                component.appForegroundMonitor.get() as AppForegroundMonitor,
                component.timerQueue.get() as TimerQueue,
                NotificationContextHolder(component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) }),
                DefaultDispatcherProvider(),
                component.batteryOptManager.get() as BatteryOptManager,
                component.preferences.get() as Preferences,
                component.storage.get() as EventLogger
            )
            28 -> BatteryOptimizationChecker(component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) })
            // Toggling needs a Clock in addition to the usual stopwatch inputs, unlike ids 61, 63
            // and 64.
            29 -> StopwatchToggler(
                component.stopwatchDataStore.get() as StopwatchDataStore,
                DefaultDispatcherProvider(),
                Clock(),
                StopwatchMapper()
            )
            // Each build creates a new TimeRangeFormatterImpl over a new DefaultTimeComponentsProvider.
            // TimerStateUpdater builds the same pair for itself.
            30 -> TimerStateHandler(
                component.timerRepository.get() as TimerDataStore,
                Clock(),
                component.changeSource.get() as ChangeSource,
                component.timerAlarmScheduler.get() as TimerAlarmScheduler,
                DefaultDispatcherProvider(),
                TimeRangeFormatterImpl(DefaultTimeComponentsProvider()),
                component.storage.get() as EventLogger,
                SingletonComponent.createPurchaseFactory()
            )
            // The volume monitor combines preferences with the foreground state from
            // appForegroundMonitor.
            31 -> VolumeChangeMonitor(
                component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) },
                component.preferences.get() as Preferences,
                DefaultDispatcherProvider(),
                component.appForegroundMonitor.get() as AppForegroundMonitor
            )
            // Starting a timer adds timerAlarm and a Clock to the repository, change-source and
            // scheduler inputs.
            32 -> TimerStartUseCase(
                component.timerRepository.get() as TimerDataStore,
                component.timerAlarm.get() as TimerAlarm,
                Clock(),
                component.changeSource.get() as ChangeSource,
                component.timerAlarmScheduler.get() as TimerAlarmScheduler,
                DefaultDispatcherProvider(),
                SingletonComponent.createPurchaseFactory()
            )
            // The alarm sound player comes from the component, as for the other timer builds; a
            // timer without alarm settings of its own rings with the global alarm preferences.
            33 -> AlarmAlertController(
                component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) },
                component.logging.get() as DeviceVibrator,
                TimerStateLoader(
                    component.alarmSoundPlayer.get() as TimerByIdReader,
                    component.preferences.get() as Preferences
                ),
                DefaultDispatcherProvider(),
                component.createDatabaseHelper(),
                component.notificationStyle.get() as NotificationStyle
            )
            // This single-timer reader uses the same repository, dispatcher and purchase-factory
            // inputs as ids 10, 18, 42 and 58.
            34 -> TimerByIdReader(
                component.timerRepository.get() as TimerDataStore,
                DefaultDispatcherProvider(),
                SingletonComponent.createPurchaseFactory()
            )
            // Ids 35, 39 and 40 take identical arguments in identical order and differ only in the
            // class that is built.
            35 -> TimerSyncUseCase(
                component.timerRepository.get() as TimerDataStore,
                component.timerAlarm.get() as TimerAlarm,
                component.timerAlarmScheduler.get() as TimerAlarmScheduler,
                DefaultDispatcherProvider(),
                SingletonComponent.createPurchaseFactory()
            )
            // Takes the same arguments as id 35 except the alarm scheduler.
            36 -> TimerDependencies(
                component.timerRepository.get() as TimerDataStore,
                component.timerAlarm.get() as TimerAlarm,
                DefaultDispatcherProvider(),
                SingletonComponent.createPurchaseFactory()
            )
            // Pairs preferences with the logging field cast to DeviceVibrator, as ids 13 and 33
            // also do.
            37 -> TimerController(
                component.preferences.get() as Preferences,
                component.logging.get() as DeviceVibrator
            )
            // Passes this factory, which holds providerId 38, to a DelegatingFactory; id 62 does
            // the same with DelegatingProvider.
            38 -> DelegatingFactory(this)
            39 -> TimerAlarmHandler(
                component.timerRepository.get() as TimerDataStore,
                component.timerAlarm.get() as TimerAlarm,
                component.timerAlarmScheduler.get() as TimerAlarmScheduler,
                DefaultDispatcherProvider(),
                SingletonComponent.createPurchaseFactory()
            )
            40 -> TimerPauseUseCase(
                component.timerRepository.get() as TimerDataStore,
                component.timerAlarm.get() as TimerAlarm,
                component.timerAlarmScheduler.get() as TimerAlarmScheduler,
                DefaultDispatcherProvider(),
                SingletonComponent.createPurchaseFactory()
            )
            // Restart handling uses no repository and needs only the alarm, the alarm registry, a
            // Clock and the scheduler.
            41 -> TimerRestartHandler(
                component.timerAlarm.get() as TimerAlarm,
                component.timerAlarmRegistry.get() as TimerAlarmFactory,
                Clock(),
                component.timerAlarmScheduler.get() as TimerAlarmScheduler
            )
            42 -> TimerSaver(
                component.timerRepository.get() as TimerDataStore,
                DefaultDispatcherProvider(),
                SingletonComponent.createPurchaseFactory()
            )
            // Takes the same arguments as id 42, with the alarm scheduler passed last.
            43 -> TimerUpdater(
                component.timerRepository.get() as TimerDataStore,
                DefaultDispatcherProvider(),
                SingletonComponent.createPurchaseFactory(),
                component.timerAlarmScheduler.get() as TimerAlarmScheduler
            )
            // The ad and promo builds (ids 44, 46 and 47) and id 60 call
            // createTimerNotificationHelper to get a new helper for each build, rather than
            // reading a Provider field.
            44 -> InterstitialAdController(
                component.storage.get() as EventLogger,
                component.adsPreferences.get() as AdsPreferences,
                component.createTimerNotificationHelper()
            )
            // This preference store needs only the null-checked context, as id 48 does.
            45 -> InterstitialAdPreferences(component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) })
            46 -> NativeAdControllerImpl(component.createTimerNotificationHelper())
            47 -> PromoEligibilityChecker(
                component.promoPreferences.get() as PromoPreferences,
                component.userTierProvider.get() as UserTierProvider,
                component.createTimerNotificationHelper(),
                DefaultDispatcherProvider(),
                component.batteryOptManager.get() as BatteryOptManager
            )
            48 -> PromoPreferencesImpl(component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) })
            // Combines preferences with a helper from createDatabaseHelper, the same call that id
            // 33 makes.
            49 -> TimedRingtonePlayer(
                component.preferences.get() as Preferences,
                component.createDatabaseHelper()
            )
            // The observer takes the context plus both widget fields.
            50 -> UserMusicObserver(
                component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) },
                component.widgetPreferences.get() as WidgetPreferences,
                component.widgetStore.get() as WidgetStore
            )
            // The label builds (ids 51, 54 and 55) share labelStore, and each creates its own
            // LabelMapper.
            51 -> UserMusicRepository(
                component.labelStore.get() as LabelStore,
                DefaultDispatcherProvider(),
                LabelMapper()
            )
            // FavoriteRepository is the alias for flow.collect.UserMusicRepository, which is
            // distinct from the app.flow UserMusicRepository built in id 51.
            52 -> FavoriteRepository(
                component.favoriteStore.get() as FavoriteStore,
                DefaultDispatcherProvider(),
                FavoriteMapper()
            )
            // The DAO from DaoProvider is not null-checked here, unlike ids 8 and 12.
            53 -> DaoProvider.provideDao(component.appDatabase.get() as AppDatabase)
            54 -> UserMusicInserter(
                component.labelStore.get() as LabelStore,
                DefaultDispatcherProvider(),
                LabelMapper()
            )
            55 -> UserMusicSaver(
                component.labelStore.get() as LabelStore,
                DefaultDispatcherProvider(),
                LabelMapper()
            )
            // Refresh uses the same kind of formatter pair and EventLogger as id 30 but passes the
            // dispatcher provider after them.
            56 -> TimerRefreshUseCase(
                component.timerRepository.get() as TimerDataStore,
                component.changeSource.get() as ChangeSource,
                component.timerAlarmScheduler.get() as TimerAlarmScheduler,
                Clock(),
                TimeRangeFormatterImpl(DefaultTimeComponentsProvider()),
                component.storage.get() as EventLogger,
                DefaultDispatcherProvider(),
                SingletonComponent.createPurchaseFactory()
            )
            // Timer names draw their strings from a StringsHolder wrapped around a new
            // notification helper; this build takes no purchase factory.
            57 -> TimerNamesFetcher(
                component.timerRepository.get() as TimerDataStore,
                StringsHolder(component.createNotificationHelper()),
                DefaultDispatcherProvider()
            )
            58 -> TimerDataSource(
                component.timerRepository.get() as TimerDataStore,
                DefaultDispatcherProvider(),
                SingletonComponent.createPurchaseFactory()
            )
            // The guard also receives the unwrapped Application, as in id 20.
            59 -> ApplicationGuard(Contexts.getApplication(component.appModule.context).also { Preconditions.checkNotNullFromProvides(it) })
            // Survey preferences use timerNotifier as a ClockProvider, as id 1 does.
            60 -> SurveyPreferences(
                component.appModule.context.also { Preconditions.checkNotNullFromProvides(it) },
                component.createTimerNotificationHelper(),
                component.timerNotifier.get() as ClockProvider
            )
            61 -> StopwatchUpdater(
                component.stopwatchDataStore.get() as StopwatchDataStore,
                DefaultDispatcherProvider(),
                StopwatchMapper()
            )
            // Like id 38, this passes this factory, here holding providerId 62, to a wrapper.
            62 -> DelegatingProvider(this)
            63 -> StopwatchStopper(
                component.stopwatchDataStore.get() as StopwatchDataStore,
                DefaultDispatcherProvider(),
                StopwatchMapper()
            )
            64 -> LapRecorder(
                component.stopwatchDataStore.get() as StopwatchDataStore,
                DefaultDispatcherProvider(),
                StopwatchMapper()
            )
            // Takes the same inputs as id 42 and passes them to TimerListSaver.
            65 -> TimerListSaver(
                component.timerRepository.get() as TimerDataStore,
                DefaultDispatcherProvider(),
                SingletonComponent.createPurchaseFactory()
            )
            else -> throw AssertionError(providerId)
        }
        // T is erased, so this cast is unchecked here; a mismatch between providerId and T
        // surfaces as ClassCastException where the caller first uses the value as T.
        return result as T
    }
}
