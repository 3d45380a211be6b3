package app.appopen

import android.app.Activity
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config.ConfigSource
import app.preferences.AppPreferences
import app.purchase2.PurchaseManager
import app.security.DebugMenu
import app.tracking.Analytics
import device.DeviceBlacklist
import events.AppEvent
import events.AppEvents
import logging.LogLevel
import logging.Logger
import logging.LoggerFactory

object AppOpenAdManager {
    private val log: Logger = LoggerFactory.create("AppOpenAdManager", LogLevel.Info)

    val settings = AppOpenAdSettings()

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            // Shows only when an activity is tracked; null means nothing is in the foreground.
            currentActivity?.let { showAdIfAvailable(it) }
        }
    }

    init {
        ActivityTracker()
        // Leaving for the store or a web page comes back through onStart, and this flag makes that
        // return skip one show.
        val listener = { skipNextShow = true }
        for (event in listOf(AppEvent.GoToAppStore, AppEvent.OpenWebPage)) {
            AppEvents.listeners.getOrPut(event) { ArrayList() }.add(listener)
        }
        val category = DebugMenu.adsCategory
        DebugMenu.addText(category, "Show AppOpen") {
            currentActivity?.let { showAdIfAvailable(it) }
        }
        // The preference key must match the one read in isFreqCapDisabled.
        DebugMenu.addSwitch(category, "Disable frequency cap for AppOpen", "DEBUG_MENU_DISABLE_FREQ_CAP_APPOPEN")
    }

    internal var isShowingAd = false
    private var isLoadingAd = false
    private var appOpenAd: ActivityPresenter? = null
    private var loadTimeMillis: Long = 0
    internal var currentActivity: Activity? = null
    private var lastErrorTimeMillis: Long = 0
    private var lastDisplayTimeMillis: Long = 0
    private var skipNextShow = false

    fun loadAd() {
        // A load already in flight is not started twice.
        if (isLoadingAd) return

        // An ad older than 4 hours (14,400,000 ms) is stale. While loadTimeMillis is still 0, any
        // ad counts as stale.
        val valid = (System.currentTimeMillis() - loadTimeMillis) < 4 * 60 * 60 * 1000
        if (appOpenAd != null && valid) return

        val configurationJ = PurchaseManager.getInstance().configuration
        if (configurationJ.hasRemoveAds) return

        if (DeviceBlacklist.isBlacklisted()) {
            log.warn("Not loading AppOpen Ad because device is blacklisted")
            return
        }

        isLoadingAd = true
        // Drops any stale ad before the new load.
        appOpenAd = null
    }

    fun showAdIfAvailable(activity: Activity) {
        if (isShowingAd) return

        // Uses up the one-shot skip set by the store and web-page listener.
        if (skipNextShow) {
            skipNextShow = false
            return
        }

        if (PurchaseManager.getInstance().configuration.hasRemoveAds) return

        val valid = (System.currentTimeMillis() - loadTimeMillis) < 4 * 60 * 60 * 1000
        val ad = appOpenAd
        // A missing or stale ad starts a load instead, and this call then shows nothing.
        if (ad == null || !valid) {
            loadAd()
            val orientation = activity.resources.configuration.orientation
            return
        }

        if (!isFreqCapDisabled() && lastErrorTimeMillis != 0L) {
            ConfigSource.getAppOpenConfig()
            throw RuntimeException("No configuration provided")
        }

        if (lastDisplayTimeMillis != 0L &&
            (SystemClock.elapsedRealtime() - lastDisplayTimeMillis) / 1000 < 0
        ) {
            Analytics.sendEvent(
                Analytics.newEvent("AppOpenDisplayThrottled") {}
            )
            return
        }

        // Set before show, so activity starts during the ad neither replace currentActivity nor
        // trigger another show.
        isShowingAd = true
        val arguments = ActivityPresentationArguments().apply {
            label = ""
        }

        ad.show(activity, arguments)

        Analytics.sendEvent(
            Analytics.newEvent("AppOpenAdsDisplay") {}
        )
    }

    fun isDebugAppOpenAdsEnabled(): Boolean {
        return DebugMenu.isEnabled() && DebugMenu.test_appOpenAdsSetting
    }

    /**
     * Needs both the debug menu enabled and the switch registered in init.
     */
    private fun isFreqCapDisabled(): Boolean {
        return DebugMenu.isEnabled() &&
            AppPreferences().getBoolean("DEBUG_MENU_DISABLE_FREQ_CAP_APPOPEN", false)
    }
}
