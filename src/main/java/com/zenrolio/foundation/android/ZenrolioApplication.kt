/*
 * Application base that records startup timing, installs the Android platform singleton, and in
 * onCreate assembles analytics sinks, launch tracking and the purchase manager. Init blocks and
 * property initializers run in declaration order: startup timing, then the static instance, then
 * the hooks, exception handler and lifecycle properties, then the platform setup. PlatformSpecific
 * and PurchaseManager each throw if already set, so constructing or creating a second application
 * in the same process fails. Subclasses must extend BlackFridayApplication and supply getModules.
 */
package com.zenrolio.foundation.android

import android.content.Context
import analytics.AppAnalyticsAdapter
import analytics.CompositeAnalytics
import app.billing2.GooglePlayStore
import app.blackfriday.BlackFridayApplication
import device.AndroidPlatformSpecific
import preferences.AppPreferences
import app.analytics.events.DefaultEventLogger
import inapp.InAppController
import app.launch.AppLaunchTracker
import platform.PlatformSpecific
import preferences.KeyValueStore
import settings.AppLovinBridge
import app.billing.products.ProductCatalog
import app.billing.products.PurchaseController
import app.billing.products.PurchaseStore
import app.purchase2.InAppPurchaseConfig
import app.purchase2.PurchaseManager
import app.security.DebugMenu
import startup.StartupState
import app.startup.StartupTimeLogger
import app.support2.UserTierProvider
import time.TimeProvider
import app.startup.StartupCallbacks

abstract class ZenrolioApplication : BaseApplication() {

    init {
        // Only the first construction that sees startTime at 0 records it and registers
        // StartupCallbacks with the logger.
        if (StartupState.startTime == 0L) {
            StartupState.startTime = TimeProvider.now()
            val logger = StartupTimeLogger()
            registerActivityLifecycleCallbacks(StartupCallbacks(this, logger))
        }
    }

    companion object {
        private var instance: BlackFridayApplication? = null
        private var platformSpecific: AppPreferences? = null

        @JvmStatic
        fun getPlatformSpecific(): KeyValueStore {
            // Created on the first call and reused afterwards.
            if (platformSpecific == null) {
                platformSpecific = AppPreferences()
            }
            return platformSpecific!!
        }

        @JvmStatic
        fun getInstance(): ZenrolioApplication = instance ?: android.os.Process.killProcess(android.os.Process.myPid()).run {
            instance!!
        }
    }

    init {
        // The cast throws ClassCastException for any subclass that is not a
        // BlackFridayApplication, which fails construction.
        instance = this as BlackFridayApplication
    }

    val applicationHooks = ApplicationHooks
    val exceptionHandler = ZenrolioExceptionHandler()
    val lifecycle = ApplicationLifecycle()
    lateinit var launchTracker: AppLaunchTracker

    init {
        val platform = AndroidPlatformSpecific()
        if (PlatformSpecific.instance != null) {
            throw UnsupportedOperationException("Cannot Initialize PlatformSpecific twice.")
        }
        PlatformSpecific.instance = platform
        val log = BaseApplication.logger.emitter
        if (log.infoEnabled) {
            log.log("INFO", "Constructing application")
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // The stores built without a context (AppPreferences(), cached settings) read it from here.
        AppLovinBridge.attach(this)
        // Hooks attach only after the base context and the AppLovin bridge are in place.
        applicationHooks.attach(this)
    }

    abstract fun getModules(): List<Any>
    override fun onCreate() {
        val log = BaseApplication.logger.emitter
        if (log.debugEnabled) {
            log.log("DEBUG", "OnCreate %d", hashCode())
        }
        super.onCreate()
        val analytics = mutableListOf<Any>()

        // Order of sinks: the app adapter, the subclass modules, then the debug logger only when
        // the debug menu is enabled.
        analytics.add(AppAnalyticsAdapter(this))
        analytics.addAll(getModules())
        if (DebugMenu.isEnabled) {
            analytics.add(DefaultEventLogger())
        }
        val analyticsSchedulers = CompositeAnalytics(analytics)
        // The same composite serves as the crash reporter and, only when no logger is set yet, as
        // the platform logger.
        exceptionHandler.crashReporter = analyticsSchedulers
        if (PlatformSpecific.getInstance().logger == null) {
            PlatformSpecific.getInstance().logger = analyticsSchedulers
        }
        applicationHooks.initialize(this)
        this.getVersionName()
        getPackageName()
        // Assigned here, so reading launchTracker before onCreate throws
        // UninitializedPropertyAccessException; the exception handler's logger is set from it just
        // after.
        launchTracker = AppLaunchTracker(
            AppPreferences(),
            AppLaunchTracker.DefaultClock()
        )
        lifecycle.addObserver(ApplicationDelegateBase1(this))
        exceptionHandler.logger = launchTracker
        (PlatformSpecific.getInstance() as AndroidPlatformSpecific).initialize()

        // One PurchaseStore acts both as the purchase verifier for the Play store client and as
        // the purchase storage.
        val inAppStore = PurchaseStore(this as BlackFridayApplication)
        val googlePlayStore = GooglePlayStore(
            inAppProducts = ProductCatalog.productSet,
            purchaseVerifier = inAppStore,
        )

        val inAppConfig = InAppPurchaseConfig(
            client = googlePlayStore,
            storage = inAppStore,
            configuration = PurchaseController(
                offerStore = (this as BlackFridayApplication).inAppControllerLazy.get() as InAppController,
                userTierProvider = (this as BlackFridayApplication).userTierProviderLazy.get() as UserTierProvider,
            ),
        )
        // A second onCreate in the same process throws here instead of replacing the manager.
        if (PurchaseManager.sharedInstance != null) {
            throw IllegalStateException("Already initialized")
        }
        PurchaseManager.sharedInstance = PurchaseManager(
            inAppConfig.client,
            inAppConfig.storage,
            inAppConfig.configuration
        )
    }
}
