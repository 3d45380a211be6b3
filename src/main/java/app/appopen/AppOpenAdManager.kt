/*
 * Decides when an app-open ad is loaded and shown, using singleton state that ActivityTracker also
 * reads and writes. First access registers the activity tracker and a process-lifecycle observer,
 * makes app-store and web-page events skip the next show, and adds debug-menu entries. loadAd
 * starts a load only when none is running, no cached ad younger than four hours exists, ads are
 * not removed and the device is not blacklisted. showAdIfAvailable falls back to a new load plus
 * the in-house screen when no fresh ad exists; otherwise a frequency cap and a display-gap
 * throttle run before the ad is shown and logged.
 */
package app.appopen

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.SystemClock
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.Analytics
import app.config.ConfigSource
import preferences.AppPreferences
import app.purchase2.PurchaseManager
import app.security.DebugMenu
import com.zenrolio.foundation.advertising.admob.appopen.AdMobAppOpenAdUnit
import com.zenrolio.foundation.advertising.inhouse.appopen.AppOpenLanviTecAd
import com.zenrolio.foundation.android.BaseApplication
import com.zenrolio.foundation.android.advertising.appopen.AppOpenLifecycleObserver
import device.DeviceInfo
import events.AppEvent
import events.AppEvents
import logging.LogLevel
import logging.Logger
import logging.LoggerFactory
import time.TimeProvider

object AppOpenAdManager {
    private val log: Logger = LoggerFactory.create("AppOpenAdManager", LogLevel.Info)

    val settings = AppOpenAdSettings()

    // Shows when the process comes to the foreground, only when an activity is tracked; null means
    // nothing is in the foreground.
    private val lifecycleObserver = AppOpenLifecycleObserver()

    // The in-house cross-promotion screen, tried when no AdMob ad is ready.
    private val appOpenStaticAd = AppOpenLanviTecAd()

    /**
     * Kotlin runs an object's init on first access, so these registrations happen the first time
     * anything touches AppOpenAdManager.
     */
    init {
        BaseApplication.getInstance().registerActivityLifecycleCallbacks(ActivityTracker())
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        // One lambda serves both events; it only sets a flag, so repeated events before the next
        // show attempt still skip just one attempt.
        val listener = { skipNextShow = true }
        for (event in listOf(AppEvent.GoToAppStore, AppEvent.OpenWebPage)) {
            // getOrPut creates the event's listener list on first use, then the shared lambda is
            // appended to it.
            AppEvents.listeners.getOrPut(event) { ArrayList() }.add(listener)
        }
        val category = DebugMenu.adsCategory
        DebugMenu.addText(category, "Show AppOpen") {
            // Does nothing when no activity is tracked; every gate in showAdIfAvailable still
            // applies to this debug entry.
            currentActivity?.let { showAdIfAvailable(it) }
        }
        // The same key is read back by isFreqCapDisabled.
        DebugMenu.addSwitch(category, "Disable frequency cap for AppOpen", key = "DEBUG_MENU_DISABLE_FREQ_CAP_APPOPEN")
    }

    internal var isShowingAd = false
    internal var isLoadingAd = false
    /**
     * Cached ad from the last load; counted as stale once loadTimeMillis is four hours old.
     */
    internal var appOpenAd: ActivityPresenter? = null
    /**
     * Wall-clock time; the value 0 makes any cached ad fail the four-hour check.
     */
    internal var loadTimeMillis: Long = 0
    internal var currentActivity: Activity? = null
    /**
     * Compared with TimeProvider.now() in the frequency cap; 0 turns that cap off.
     */
    internal var lastShownTimeMillis: Long = 0
    /**
     * Compared with SystemClock.elapsedRealtime(), not wall time; 0 turns the display throttle
     * off.
     */
    internal var lastDisplayTimeMillis: Long = 0
    private var skipNextShow = false

    fun loadAd() {
        if (isLoadingAd) return

        // The window is 14,400,000 ms: an ad loaded 3 h 59 min ago (14,340,000 ms) is still valid,
        // one loaded exactly 4 h ago is not.
        val valid = (System.currentTimeMillis() - loadTimeMillis) < 4 * 60 * 60 * 1000
        // A fresh cached ad needs no reload; a stale one falls through and is replaced.
        if (appOpenAd != null && valid) return

        val configurationJ = PurchaseManager.getInstance().configuration
        if (configurationJ.hasRemoveAds) return

        if (DeviceInfo.isBlacklisted()) {
            log.warn("Not loading AppOpen Ad because device is blacklisted")
            return
        }

        // The flag is set before the old ad is dropped, so any call arriving during the load
        // returns at the first check.
        isLoadingAd = true
        appOpenAd = null
        // The configuration's unit loads the ad and hands itself back as appOpenAd.
        (requireConfiguration().createAdUnit() as AdMobAppOpenAdUnit).loadAd(object : AppOpenAdListener {})
    }

    /**
     * Throws RuntimeException when ConfigSource has no app-open configuration; neither loadAd nor
     * the show gates catch it.
     */
    private fun requireConfiguration() = ConfigSource.getAppOpenConfig() ?: throw RuntimeException("No configuration provided")

    fun showAdIfAvailable(activity: Activity) {
        // Blocks re-entry while either an AdMob ad or the in-house screen is on screen.
        if (isShowingAd) return

        // The flag is consumed on the first attempt after it was set, before any other condition
        // is checked.
        if (skipNextShow) {
            skipNextShow = false
            return
        }

        if (PurchaseManager.getInstance().configuration.hasRemoveAds) return

        // Same four-hour freshness window as loadAd.
        val valid = (System.currentTimeMillis() - loadTimeMillis) < 4 * 60 * 60 * 1000
        val ad = appOpenAd
        if (ad == null || !valid) {
            // loadAd applies its own guards; this attempt then tries the in-house screen instead
            // of waiting for the load.
            loadAd()
            val orientation = activity.resources.configuration.orientation
            // The in-house screen is never shown in landscape on API 26; it clears the flag when it closes.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) return
            // isShowingAd becomes true only when shouldShow passes and show reports success; the
            // close callback resets it.
            if (appOpenStaticAd.shouldShow() && appOpenStaticAd.show(activity) { isShowingAd = false }) isShowingAd = true
            return
        }

        // Within the frequency cap (seconds since the last shown ad), nothing is shown.
        if (!isFreqCapDisabled() && lastShownTimeMillis != 0L &&
            (TimeProvider.now() - lastShownTimeMillis) / 1000 < requireConfiguration().frequencyCapSeconds
        ) {
            // Example: cap 60 s and last shown 45 s ago gives 45 < 60, so nothing shows; integer
            // division turns 59.9 s into 59, still blocked.
            return
        }

        // Example: minimum 30 s and last display 10 s ago on the monotonic clock gives 10 < 30, so
        // the throttle event is logged and nothing shows.
        if (lastDisplayTimeMillis != 0L &&
            (SystemClock.elapsedRealtime() - lastDisplayTimeMillis) / 1000 < requireConfiguration().minBackgroundDurationSeconds
        ) {
            Analytics.logEvent(
                Analytics.createEvent("AppOpenDisplayThrottled") {}
            )
            return
        }

        // Set before show so any showAdIfAvailable call during presentation returns at once, and
        // ActivityTracker stops recording started activities.
        isShowingAd = true
        val arguments = ActivityPresentationArguments().apply {
            label = ""
        }

        ad.show(activity, arguments)

        // Logged right after show is called, without waiting for any result from the ad.
        Analytics.logEvent(
            Analytics.createEvent("AppOpenAdsDisplay") {}
        )
    }

    /**
     * Both debug checks require the debug menu to be enabled first.
     */
    fun isDebugAppOpenAdsEnabled(): Boolean {
        return DebugMenu.isEnabled && DebugMenu.isTestAppOpenAds
    }

    /**
     * Reads the switch registered in init through a new AppPreferences on each call.
     */
    internal fun isFreqCapDisabled(): Boolean {
        return DebugMenu.isEnabled &&
            AppPreferences().getBoolean("DEBUG_MENU_DISABLE_FREQ_CAP_APPOPEN", false)
    }
}
