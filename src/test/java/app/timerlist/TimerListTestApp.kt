/*
 * Builds the timer list's collaborators inside a Robolectric Application over an in-memory Room
 * database, a clock that returns the mutable now field, and no-op objects for alarms, scheduling,
 * haptics, ads and change notices. The lazy properties share one database and repository, so the
 * flows the tests read and the use cases the view models call see the same rows. The logger keeps
 * every event name in events, where the tests look for them. generatedComponent hands Hilt's
 * lookups a hand-built component, so the fragments and the picker receive these same objects.
 */
package app.timerlist

import analytics.events.TimerUseCases
import app.support2.UnconfinedDispatchers
import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.room.Room
import app.alarm.sound2.TimerAlarm
import app.analytics.EventBuilder
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.compat.TimerAlarmScheduler
import app.lifecycle.ChangeSource
import app.settings2.AlarmPreferences
import app.support2.StringProvider
import app.support2.StringsSource
import app.support2.TimeProvider
import app.time.format.TimeRangeFormatter
import app.timer.TimerAlarmHandler
import app.timer.TimerFlowProvider
import app.timer.TimerListSaver
import app.timer.TimerNamesFetcher
import app.timer.TimerPauseUseCase
import app.timer.TimerRefreshUseCase
import app.timer.TimerRestartHandler
import app.timer.TimerSaver
import app.timer.TimerStartUseCase
import app.timer.TimerStateHandler
import app.timer.factory.TimerAlarmFactory
import app.timer.ui.DeleteTimer
import app.timer.ui.PickerInjectable
import app.timer5.TimerModel
import app.timer5.TimerType
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.database.AppDatabase
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder
import app.fragments2.ConfirmDialogFragment_GeneratedInjector
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import timers.AlarmSettingsMapper
import timers.ProgressAlertsMapper
import timers.TimerMapper
import timers2.TimerRepository
import kotlin.time.Duration

/**
 * The timer list's services over an in-memory database and a clock the test moves; its component
 * gives them to TimerListFragment and TimerPicker as the app's graph does.
 */
open class TimerListTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Milliseconds that the clock returns; it is read again on every call, so tests move time
     * simply by assigning it.
     */
    var now = 1_000_000L
    /**
     * Event names in logging order; the parameter builder is never run.
     */
    val events = mutableListOf<String>()

    /**
     * allowMainThreadQueries stops Room from throwing when Robolectric tests query on the main
     * thread; the data lives only until the database is closed.
     */
    open val db: AppDatabase by lazy {
        Room.inMemoryDatabaseBuilder(this, AppDatabase::class.java).allowMainThreadQueries().build()
    }
    val preferences by lazy {
        // Formatted strings are resolved through this application's own resources.
        AlarmPreferences(this, object : StringProvider {
            override fun getFormattedString(resId: Int, vararg args: Any): String = getString(resId, *args)
        })
    }
    private val clock = object : TimeProvider {
        override fun currentTimeMillis() = now
    }
    private val dispatchers = UnconfinedDispatchers
    private val scheduler = object : TimerAlarmScheduler {
        override suspend fun scheduleTimer(timer: TimerModel) {}
    }
    private val alarm = object : TimerAlarm {
        override fun startAlert(timerId: Int) {}
        override fun stopAlert(timerId: Int) {}
    }
    private val changes = object : ChangeSource {
        override fun emitChange() {}
    }
    private val formatter = object : TimeRangeFormatter {
        override fun formatRange(startMillis: Duration, endMillis: Duration) = ""
        override fun formatDurationBucket(d: Duration) = "<5s"
    }
    val logger = object : EventLogger {
        override fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit) {
            events += name
        }
    }
    private val haptics = object : HapticFeedback {
        override fun vibrateBriefly() {}
    }
    private val presets = object : StringsSource {
        override fun presetTimerNames(type: TimerType) = listOf("Tea", "Eggs", "Pasta")
    }
    private val mapper = TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper())
    /**
     * The repository gets its own timers2.TimerMapper, while flows, saver and the use cases share
     * mapper, a timers.TimerMapper.
     */
    val store by lazy { TimerRepository(db.timerDao(), dispatchers, timers2.TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper())) }
    val flows by lazy { TimerFlowProvider(store, dispatchers, mapper) }
    val saver by lazy { TimerSaver(store, dispatchers, mapper) }
    /**
     * A getter, so each read builds a new TimerAlarmFactory, although the clock and dispatchers it
     * gets are shared.
     */
    val alarmFactory get() = TimerAlarmFactory(clock, dispatchers)

    val interstitials = object : app.ads.InterstitialController {
        override fun showInterstitial(placement: app.ads.AdPlacement) {}
    }
    /**
     * Built once, so every row and the component share these use cases, and they work on the same
     * store and flows the tests read.
     */
    val useCases by lazy {
        TimerUseCases(
            DeleteTimer(store, alarm, scheduler, dispatchers, mapper),
            TimerStartUseCase(store, alarm, clock, changes, scheduler, dispatchers, mapper),
            TimerPauseUseCase(store, alarm, scheduler, dispatchers, mapper),
            TimerStateHandler(store, clock, changes, scheduler, dispatchers, formatter, logger, mapper),
            TimerRestartHandler(alarm, alarmFactory, clock, scheduler),
            TimerSaver(store, dispatchers, mapper),
            TimerAlarmHandler(store, alarm, scheduler, dispatchers, mapper),
            flows,
        )
    }

    /** The native ad controller, with no ads manager: the list's ad requests wait in it. */
    val nativeAds by lazy {
        ads.nativeads.NativeAdControllerImpl(object : app.support2.LaunchChecker {
            override fun getLaunchCount() = 1
            override fun isFirstInstalledVersion() = true
        })
    }

    /**
     * Each call makes a new view model with its own savers over the shared store; the component's
     * factory below calls it too, so fragments and tests build it the same way.
     */
    internal fun listViewModel() = TimerListViewModel(
        flows,
        ads.nativeads.NativeAdDelegateFactory(nativeAds),
        TimerRefreshUseCase(store, changes, scheduler, clock, formatter, logger, dispatchers, mapper),
        TimerNamesFetcher(store, presets, dispatchers),
        TimerSaver(store, dispatchers, mapper),
        TimerListSaver(store, dispatchers, mapper),
        logger,
    )

    /**
     * A single object implements every injector interface the hosted fragments ask for; each
     * lookup casts it to the interface it needs.
     */
    private val component = object : GeneratedComponent, TimerListFragment_GeneratedInjector, PickerInjectable,
        ConfirmDialogFragment_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
        override fun hapticFeedback() = haptics
        override fun eventLogger() = logger
        // Rows get the same haptics, preferences, use cases, logger and interstitials as the rest
        // of the app, plus a fresh alarm factory.
        override fun timerRowDependencies() = TimerItemViewHolder.Dependencies(haptics, preferences, useCases, logger, alarmFactory, interstitials)

        override fun timerListViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
            initializer { listViewModel() }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The theme is set at start, so views inflated from this context can resolve the app's
        // theme attributes.
        setTheme(R.style.AppTheme)
    }

    /**
     * Hilt casts the application to GeneratedComponentManager and calls this to reach the
     * injectors.
     */
    override fun generatedComponent(): Any = component
}
