/*
 * Sets up the application process: the constructor records the start time once, onCreate starts
 * analytics, launches the stopwatch, timer and foreground flows and applies the theme, and
 * createFeedbackConfig builds feedback settings on request. The injected lateinit fields are first
 * read in onCreate, after super.onCreate(); reading one before it is set throws
 * UninitializedPropertyAccessException. Flows are started with launchIn, so onCreate returns
 * without waiting for them.
 */
package com.zenrolio.timerplus.app

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.compat.EventLogger
import app.compat.Preferences
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfigProvider
import startup.StartupState
import app.startup.StartupTimeLogger
import app.startup.StartupCallbacks
import app.time.TimeProvider
import app.support2.AppLaunchChecker
import app.support2.SupportCallbacks
import app.timer.contract.TimerQueue
import app.flow2.MainViewModel
import app.flow2.StopwatchAlertFlow
import app.flow2.StopwatchAlertHandler
import app.flow2.StopwatchLapCollector
import app.flow3.RingtoneStateFlow
import app.flow3.TimerAlertController
import app.flow3.TimerAlertHandler
import app.flow3.TimerAlertsMapper
import app.flow3.VibrationPatternFlow
import app.lifecycle.AppForegroundMonitor
import app.application.ForegroundChangesFlow
import app.application.ForegroundStateHandler
import app.application.TimerApplicationBase
import app.stopwatch.api.LapStreamer
import app.settings2.AlarmPreferences
import app.theme.MainSettingsScreen
import app.userinteraction.config.UserInteractionConfigProvider
import analytics.appsflyer.AdsManager
import analytics.appsflyer.AppsFlyerManager
import analytics.appsflyer.PurchaseObservingAppsFlyer
import markers.AlarmSoundViewModel
import themes.ModernDarkTheme
import themes.ModernLightTheme
import themes.PlusDarkTheme
import themes.PlusLightTheme
import themes.AppTheme
import com.zenrolio.foundation.android.ZenrolioApplication
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfig
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfigProvider
import com.zenrolio.timerplus.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TimerApplication :
    TimerApplicationBase(),
    AlarmSoundViewModel,
    FeedbackConfigProvider,
    SupportCallbacks,
    ViewModelStoreOwner {

    /**
     * Passed to AppsFlyerManager.initialize in onCreate, together with the AppsFlyer wrapper.
     */
    private val appKey = "YOUR_APPSFLYER_DEV_KEY"

    /**
     * Set once in onCreate to the launch count from userInfoProvider.
     */
    private var userLevel: Int = 0

    /**
     * Built on first access and held by the application object, so the view models stored here
     * last as long as the process.
     */
    override val viewModelStore by lazy { ViewModelStore() }

    init {
        // Zero means no start time has been recorded yet. The check keeps a second Application
        // instance in the same process from resetting it or registering a second StartupCallbacks.
        if (StartupState.startTime == 0L) {
            StartupState.startTime = TimeProvider.now()

            val startupTimeLogger = StartupTimeLogger()
            registerActivityLifecycleCallbacks(
                StartupCallbacks(this, startupTimeLogger)
            )
        }
    }

    @Inject
    lateinit var applicationScope: CoroutineScope

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var settings: EventLogger

    @Inject
    lateinit var eventLogger: LapStreamer

    @Inject
    lateinit var uiController: TimerQueue

    @Inject
    lateinit var stopwatchProgressAlerts: MainViewModel

    @Inject
    lateinit var timerProgressAlerts: TimerAlertController

    @Inject
    lateinit var appForegroundStateMonitor: AppForegroundMonitor

    @Inject
    lateinit var userInfoProvider: AppLaunchChecker

    /**
     * Builds feedback settings through the provider cast to UserInteractionConfigProvider, which
     * throws if it is another type. The settings hold a support email, five issue stages in the
     * order listed, NA or ND depending on whether notifications are enabled, and the dark flag
     * from MainSettingsScreen.
     */
    override fun createFeedbackConfig(): FeedbackConfig =
        with(userInteractionConfigsProvider as UserInteractionConfigProvider) {
            FeedbackConfig.FeedbackConfigBuilder().apply {
                setEmail(context.getString(R.string.feedback_email))
                resetTheme()
                addIssueStage(R.string.issue_stage_crashes)
                addIssueStage(R.string.issue_stage_minor_glitches)
                addIssueStage(R.string.issue_stage_performance)
                addIssueStage(R.string.issue_stage_user_experience)
                addIssueStage(R.string.issue_stage_trouble_using)
                setEmailParams(if (NotificationManagerCompat.from(context).areNotificationsEnabled()) "NA" else "ND")
                setIsDarkTheme(MainSettingsScreen.isDarkTheme(context))
                // The purchase config is attached only for premium users; the cast throws if the
                // application does not implement PurchaseConfigProvider.
                if (userTierProvider.isPremium()) {
                    val application = ZenrolioApplication.getInstance() as PurchaseConfigProvider
                    setPurchaseConfig(
                        application.userInteractionConfigs.createPurchaseConfig("")
                    )
                }
            }.build()
        }

    override fun onCreate() {
        super.onCreate()

        // AppsFlyer gets a purchase-observing wrapper around this application, together with
        // appKey.
        AdsManager.DEFAULT.let { adsManager ->
            AppsFlyerManager.initialize(PurchaseObservingAppsFlyer(this), appKey)
        }

        userLevel = userInfoProvider.getLaunchCount()

        stopwatchProgressAlerts.run {
            // Laps from lapFlowProvider pass through StopwatchLapCollector into
            // StopwatchAlertFlow, and StopwatchAlertHandler handles each emission in the scope of
            // stopwatchProgressAlerts.
            StopwatchAlertFlow(flow(StopwatchLapCollector(lapFlowProvider.lapFlow(), this)), this)
                .onEach(StopwatchAlertHandler(this))
                .launchIn(scope)
        }

        timerProgressAlerts.run {
            // For each emitted timer list, jobs of deleted timers are cancelled first, and then
            // the list is mapped to alerts. flatMapConcat collects each mapped flow to its end
            // before starting on the next list, so alerts stay in list order.
            timerFlowProvider.observeTimers()
                .onEach(::cancelJobsOfDeletedTimers)
                .flatMapConcat(TimerAlertsMapper())
                .onEach(TimerAlertHandler(this))
                .launchIn(scope)
            // Ringtone stream states become vibration patterns, and each pattern is passed to
            // startVibration.
            VibrationPatternFlow(RingtoneStateFlow(ringtonePlayer.streamFlow))
                .onEach(::startVibration)
                .launchIn(scope)
        }

        // One-time choice of the initial theme from the system night mode
        (preferences as AlarmPreferences).run {
            // The flag is cleared first, so this runs at most once even when a theme is already
            // set; an existing nonblank theme is kept.
            if (isAppFirstLaunch) {
                isAppFirstLaunch = false
                if (theme.isBlank()) {
                    val isFirstInstalledVersion = userInfoProvider.isFirstInstalledVersion()
                    theme = when {
                        // The night bit of uiMode decides dark or light, and being the first
                        // installed version picks Modern over Plus; for example, night mode on a
                        // first install gives ModernDarkTheme.
                        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES -> {
                            when {
                                isFirstInstalledVersion -> ModernDarkTheme
                                else -> PlusDarkTheme
                            }
                        }

                        else -> {
                            when {
                                isFirstInstalledVersion -> ModernLightTheme
                                else -> PlusLightTheme
                            }
                        }
                    }.toString()
                }
            }
        }

        // The theme is read back from preferences, so a stored theme and one just written are
        // treated alike. Only PlusDarkTheme and ModernDarkTheme give MODE_NIGHT_YES; any other
        // theme gives MODE_NIGHT_NO.
        val appTheme = AppTheme.fromPreferences(preferences)
        val isLightTheme = appTheme !is PlusDarkTheme && appTheme !is ModernDarkTheme
        AppCompatDelegate.setDefaultNightMode(
            if (isLightTheme) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
        )

        // Unlike the alert flows, this one runs in the injected applicationScope.
        ForegroundChangesFlow(appForegroundStateMonitor.foreground)
            .onEach(ForegroundStateHandler(this))
            .launchIn(applicationScope)
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
