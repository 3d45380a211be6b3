/*
 * Test application for the main-screen tests. It extends BlackFridayApplication and serves as
 * Hilt's component manager, handing out one hand-built object that implements the injector
 * interfaces the main screen, both tabs and some dialogs cast the component to. The tabs' own
 * dependencies are delegated to a TimerListTestApp and a StopwatchFragmentTest.App that are
 * wrapped around this context. Shared services are built lazily once per application, while view
 * models and several controllers are built again on every call. The logger records only event
 * names in events, for tests to inspect.
 */
package com.zenrolio.timerplus.ui.main

import com.zenrolio.foundation.android.dropCrashHandlerLoop
import app.support2.UnconfinedDispatchers
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import ads.nativeads.NativeAdControllerImpl
import app.billing.StopwatchStateStore
import timer.ads.InterstitialAdController
import timer.ads.InterstitialAdPreferences
import app.billing.products.PurchaseStore
import app.blackfriday.BlackFridayApplication
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.fragments2.ConfirmDialogFragment_GeneratedInjector
import app.init.ApplicationGuard
import app.lifecycle.AppForegroundMonitor
import app.lifecycle.BatteryOptManager
import app.lifecycle.BatteryOptimizationChecker
import app.promo.NoPromo
import app.promo.Promo
import app.promo.PromoRules
import app.settings2.VolumeChangeMonitor
import app.support2.ClockProvider
import app.support2.LaunchChecker
import app.survey2.ISurveyPreferences
import app.survey2.SurveyConditions
import app.timer.ui.PickerInjectable
import app.timer.ui2.BatteryOptimizationViewModel
import app.timerlist.TimerListFragment_GeneratedInjector
import app.timerlist.TimerListTestApp
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfig
import com.zenrolio.foundation.android.userinteraction.rating.RatingConfig
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfig
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfigProvider
import com.zenrolio.foundation.android.userinteraction.survey.SurveyConfig
import config.ConfigProvider
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import inapp.InAppControllerImpl
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.Navigator
import stopwatch.StopwatchFragmentTest
import stopwatch.StopwatchFragment_GeneratedInjector

/**
 * The application chain (billing stand-in, analytics) with a component that gives MainActivity,
 * MainFragment and both tabs what the app's graph gives them; the tabs' own services come from
 * their test hosts.
 */
class MainTestApp : BlackFridayApplication(), GeneratedComponentManager<Any>, ViewModelStoreOwner, FeedbackConfigProvider {
    // The battery-optimization view model lives in the application's store, as TimerApplication keeps it.
    override val viewModelStore = ViewModelStore()
    /**
     * Holds event names in logging order; the params builder is never run.
     */
    val events = mutableListOf<String>()

    /**
     * Only createRatingConfig returns a value; the other three throw, so any path that reaches
     * them fails the test.
     */
    private val configs = object : ClockProvider {
        override fun createSubscriptionConfig(context: android.content.Context, placement: String, type: app.support2.ProductType) = throw UnsupportedOperationException()
        override fun createSurveyConfig(): SurveyConfig = throw UnsupportedOperationException()
        override fun createRatingConfig(): RatingConfig = ratingConfig(this@MainTestApp)
        override fun createPurchaseConfig(placement: String): PurchaseConfig = throw UnsupportedOperationException()
    }

    // The tabs' services, built over this application's context.
    private val timers by lazy { object : TimerListTestApp() { init { attachBaseContext(this@MainTestApp) } } }
    /**
     * Built on first use, which is when the component is first asked for, or the preferences are.
     */
    private val stopwatch by lazy { object : StopwatchFragmentTest.App() { init { attachBaseContext(this@MainTestApp) } } }

    /**
     * Unconfined dispatchers run work on the caller's thread, so it finishes before the call
     * returns.
     */
    private val dispatchers = UnconfinedDispatchers
    private val logger = object : EventLogger {
        override fun logEvent(name: String, paramsBuilder: app.analytics.EventBuilder.() -> Unit) {
            events += name
        }
    }
    private val haptics = object : HapticFeedback {
        override fun vibrateBriefly() {}
    }
    /**
     * Reports a first launch of the first installed version.
     */
    private val launches = object : LaunchChecker {
        override fun getLaunchCount() = 1
        override fun isFirstInstalledVersion() = true
    }
    /**
     * One checker is shared by MainViewModel, MainEventsViewModel and
     * BatteryOptimizationViewModel, so they all see the same battery state.
     */
    private val batteryOpt by lazy { BatteryOptimizationChecker(this) }
    private val userTier by lazy { StopwatchStateStore(PurchaseStore(this)) }

    /**
     * Builds a new MainViewModel on each call; promoDialogPresenter calls it too, so the
     * presenter's promoController belongs to an instance separate from the one the screen gets
     * from the factory.
     */
    private fun mainViewModel() = MainViewModel(
        VolumeChangeMonitor(this, timers.preferences, dispatchers, object : AppForegroundMonitor {
            // The app always counts as in the foreground.
            override val isForeground = true
            override val foreground = MutableStateFlow(true)
        }),
        ApplicationGuard(this),
        dispatchers,
        ConfigProvider(configs),
        object : PromoRules {
            // With no promo to show, the screen's own prompts never put a promo sheet up.
            override suspend fun shouldShowPromo() = false
            override suspend fun selectPromo(): Any = NoPromo
            override suspend fun promoShown(promo: Promo) {}
        },
        SurveyConditions(configs, launches, object : ISurveyPreferences {}),
        batteryOpt,
    )

    /**
     * Built on the first generatedComponent call, which is also when the two tab applications are
     * created and their injectors taken.
     */
    private val component by lazy {
        val timerList = timers.generatedComponent() as TimerListFragment_GeneratedInjector
        val stopwatchTab = stopwatch.generatedComponent() as StopwatchFragment_GeneratedInjector
        object : GeneratedComponent, MainActivityInjector, MainScreenInjector, TimerListFragment_GeneratedInjector,
            PickerInjectable, ConfirmDialogFragment_GeneratedInjector, StopwatchFragment_GeneratedInjector,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint, themes.ThemesFragment_GeneratedInjector {
            override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
            /**
             * A new ad controller on each call.
             */
            override fun interstitialController() = InterstitialAdController(logger, InterstitialAdPreferences(this@MainTestApp), launches)
            override fun nativeAdController() = NativeAdControllerImpl(launches)
            override fun userTierProvider() = userTier
            override fun preferences() = timers.preferences
            override fun hapticFeedback() = haptics
            override fun eventLogger() = logger
            override fun inAppController() = InAppControllerImpl(configs)
            override fun promoDialogPresenter() = PromoDialogPresenter(kotlinx.coroutines.MainScope(), mainViewModel().promoController, logger)
            override fun timerRowDependencies() = timerList.timerRowDependencies()
            override fun timerListViewModelFactory() = timerList.timerListViewModelFactory()
            override fun durationFormatter() = stopwatchTab.durationFormatter()
            override fun stopwatchViewModelFactory() = stopwatchTab.stopwatchViewModelFactory()
            /**
             * Only the four classes below can be created; any other class throws with its name.
             * The cast holds because each branch builds the class it matched.
             */
            override fun mainViewModelFactory() = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                    MainViewModel::class.java -> mainViewModel()
                    MainEventsViewModel::class.java -> MainEventsViewModel(batteryOpt)
                    Navigator::class.java -> Navigator()
                    BatteryOptimizationViewModel::class.java -> BatteryOptimizationViewModel(batteryOpt, logger)
                    else -> throw IllegalArgumentException(modelClass.name)
                } as T
            }
        }
    }

    // The feedback screen's config, as the app builds it, with the app's address.
    override fun createFeedbackConfig(): FeedbackConfig =
        FeedbackConfig.FeedbackConfigBuilder().apply { setEmail("feedback@example.com") }.build()

    /**
     * No modules; every dependency comes from the component object above.
     */
    override fun getModules(): List<Any> = emptyList()

    override fun onCreate() {
        // The three lazy holders are filled before super.onCreate, so they are already set while
        // the parent's onCreate runs.
        inAppControllerLazy = dagger.Lazy<Any> { InAppControllerImpl(configs) }
        userTierProviderLazy = dagger.Lazy<Any> { userTier }
        userInteractionConfigsProviderLazy = dagger.Lazy<Any> { configs }
        super.onCreate()
        setTheme(com.zenrolio.timerplus.R.style.AppTheme)
        dropCrashHandlerLoop()
        // As TimerApplication does: the main screen starts tracking once consent is settled.
        com.zenrolio.timerplus.app.forgetAppsFlyer()
        analytics.appsflyer.AppsFlyerManager.initialize(analytics.appsflyer.PurchaseObservingAppsFlyer(this), "placeholder-dev-key")
    }

    /**
     * Every caller gets the same lazily built component object.
     */
    override fun generatedComponent(): Any = component
}

/** The rating prompt's config as the app builds it (UserInteractionConfigProvider), for the store page of [context]'s package. */
fun ratingConfig(context: android.content.Context): RatingConfig {
    // Store page intent for this context's package, with an empty parameter list.
    val storeIntent = app.purchase2.GooglePlayStoreIntent.createIntentWithParams(context, context.packageName, emptyList())
    val builder = RatingConfig.RatingConfigBuilder(storeIntent)
    builder.styleResId = com.zenrolio.timerplus.R.style.RatingDialogTheme
    builder.persistenceScope = "v2-"
    // Built through the constructor from the builder's values, with several positions set to
    // false, one to 0 and two to null instead of the builder's own values.
    return RatingConfig(
        builder.storeIntent, builder.styleResId, builder.purchaseInput, false, builder.emailParams, builder.minRatingToRedirectToStore, false, builder.isDarkTheme, false, null, null, false,
        builder.persistenceScope, false, builder.algorithmParams, builder.startOnThirdSession, false, builder.showImage, builder.showDescription, builder.showTip, builder.ratingLevelsConfig, 0,
    )
}
