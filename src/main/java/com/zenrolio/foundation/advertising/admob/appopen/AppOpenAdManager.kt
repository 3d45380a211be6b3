/*
 * Shows app-open ads when the app comes back to the foreground, keeping at most one preloaded
 * AdMob ad in this singleton's state. startAds must run first: it stores the configuration,
 * registers a process lifecycle observer and activity callbacks, and starts the first load. The
 * activity callbacks keep currentActivity set to the most recently started activity. The process
 * onStart hook passes that activity to showAdIfAvailable when it is an AppOpenAdsActivity.
 * showAdIfAvailable shows the cached ad under the frequency cap, or, if no fresh ad is cached,
 * starts a load and tries the optional static ad instead.
 */
package com.zenrolio.foundation.advertising.admob.appopen

import activities.AppOpenAdsActivity
import adcontrol.AdsController
import analytics.Analytics
import analytics.EventBuilder
import analytics.EventBuilderImpl
import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import callbacks.ActivityLifecycleCallbacksAdapter
import com.zenrolio.foundation.android.BaseApplication
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import debugmenu.DebugMenu
import device.DeviceBlacklist
import events.LeaveAppListeners
import events.LeaveAppReason
import logging.LogFactory
import logging.LogLevel
import reporting.TimeFormatter
import reporting.TimeRanges
import storage.AppSettings
import timing.Clock

@SuppressLint("StaticFieldLeak")
object AppOpenAdManager {
    private const val DEBUG_MENU_DISABLE_FREQ_CAP = "DEBUG_MENU_DISABLE_FREQ_CAP_APPOPEN"
    /**
     * 14,400,000 ms is four hours; an ad older than this counts as unavailable even if it is still
     * cached.
     */
    private const val LOADED_AD_LIFESPAN_MS = 14400000

    private val log = LogFactory.getLogger("AppOpenAdManager", LogLevel.Info)
    private var currentActivity: Activity? = null
    private var started = false
    private var configuration: AppOpenAdConfiguration? = null
    private var appOpenStaticAd: AppOpenStaticAd? = null
    /**
     * Persistent counter of shown ads, bumped only from the AdMob onAdShowedFullScreenContent
     * callback and not for static ads.
     */
    val settings = AppOpenAdManagerSettings()

    internal var loadedAppOpenAd: AppOpenAd? = null
    internal var isLoadingAd = false
    /**
     * Clock.now() value of the last show, from either the AdMob ad or the static ad; 0 means
     * nothing has been shown yet, so no frequency cap applies.
     */
    internal var adUnitShowTimestamps: Long = 0

    /**
     * Consumed by the next showAdIfAvailable call that gets past the isShowingAd check, which then
     * shows nothing.
     */
    @JvmStatic
    var skipNextOpen = false
    var showCallback: ShowCallback? = null

    /**
     * Runs on first access of the object, so the leave-app listener and the debug menu entries are
     * registered once, before startAds does anything.
     */
    init {
        // Don't show an app-open ad after the user goes to the app store
        LeaveAppListeners.listeners.getOrPut(LeaveAppReason.GoToAppStore) { ArrayList() }.add { skipNextOpen = true }
        addDebugMenu()
    }

    private fun addDebugMenu() {
        val category = DebugMenu.adsCategory
        // This debug item bypasses the foreground trigger and the AppOpenAdsActivity check, but it
        // still goes through every other guard in showAdIfAvailable.
        DebugMenu.addItem(category, "Show AppOpen", onClick = { activity, _ ->
            if (testAppOpenEnabled()) {
                showAdIfAvailable(activity)
            } else {
                val context = BaseApplication.getInstance()
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(context, "Please enable test AppOpen Ads first", Toast.LENGTH_SHORT).show()
                }
            }
        })
        DebugMenu.addSwitch(category, "Disable frequency cap for AppOpen", DEBUG_MENU_DISABLE_FREQ_CAP)
    }

    private fun isAdAvailable(): Boolean {
        // Both conditions are needed, because a cached ad can outlive its lifespan when no show
        // happens to replace it.
        return loadedAppOpenAd != null && System.currentTimeMillis() - loadTime < LOADED_AD_LIFESPAN_MS
    }

    internal fun loadAd() {
        // Only one load runs at a time, and a fresh cached ad is never replaced.
        if (isLoadingAd || isAdAvailable()) return
        if (!shouldShowAds()) return
        if (DeviceBlacklist.isBlacklisted()) {
            log.warn("Not loading AppOpen Ad because device is blacklisted")
            return
        }

        isLoadingAd = true
        // Drops an expired ad before the request, so isAdAvailable stays false until onAdLoaded
        // stores the new one.
        loadedAppOpenAd = null

        // When debug test ads are enabled, this fixed test unit ID is used instead of the
        // configured one.
        val effectiveAdUnitId = if (testAppOpenEnabled()) {
            "ca-app-pub-3940256099942544/9257395921"
        } else {
            requireConfiguration().adUnitId
        }

        val request = AdRequest.Builder().build()
        val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                loadedAppOpenAd = ad
                isLoadingAd = false
                // The load time is recorded in onAdLoaded rather than at request time, so the
                // lifespan counts from when the ad actually arrived.
                loadTime = System.currentTimeMillis()
                Analytics.logEvent("AppOpenAdsLoad") {}
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                isLoadingAd = false
                Analytics.logEvent("AppOpenAdsFail") {}
            }
        }

        // If load throws, isLoadingAd is reset so later calls are not blocked for good by the
        // early return at the top of loadAd.
        try {
            AppOpenAd.load(
                BaseApplication.getInstance(),
                effectiveAdUnitId,
                request,
                loadCallback
            )
        } catch (e: Throwable) {
            isLoadingAd = false
            Analytics.reportError("RD-2595", e)
        }

        // This is logged once the load call has been issued, whether or not it threw.
        Analytics.logEvent("AppOpenAdsRequest") {}
    }

    private fun requireConfiguration(): AppOpenAdConfiguration {
        // Reached when the cap or the ad unit is needed before startAds has stored a
        // configuration.
        return configuration ?: throw RuntimeException("No configuration provided")
    }

    private fun shouldFailBecauseOfFreqCap(): Boolean {
        // The debug-menu switch turns off the cap entirely, but only while the debug menu is
        // enabled.
        if (DebugMenu.isEnabled() && AppSettings().getBoolean(
                DEBUG_MENU_DISABLE_FREQ_CAP
            )
        ) {
            return false
        }

        if (adUnitShowTimestamps != 0L) {
            // The difference is divided by 1000 with integer division. Example: with a cap of 60
            // and a difference of 45,500, elapsed is 45, secondsLeft is 15, and the method returns
            // true.
            val elapsed: Long = (Clock.now() - adUnitShowTimestamps) / 1000
            if (elapsed < requireConfiguration().frequencyCapSeconds) {
                val secondsLeft = requireConfiguration().frequencyCapSeconds - elapsed
                if (DebugMenu.isEnabled() && DebugMenu.showAppOpenAds) {
                    val context = BaseApplication.getInstance()
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(
                            context,
                            "Frequency cap, wait another $secondsLeft seconds",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // The message is formatted and logged only when the log target is enabled.
                val logTarget = log.target
                if (logTarget.isEnabled) {
                    logTarget.log(
                        "WARN",
                        "Not showing AppOpen Ad, frequency cap reached, wait another %d seconds",
                        secondsLeft
                    )
                }
                return true
            }
        }

        return false
    }

    private fun shouldShowAds(): Boolean {
        return AdsController.getInstance().status.isAdsEnabled()
    }

    /**
     * The checks run in order: already showing, one-shot skip, ads disabled, then ad freshness. A
     * skip is therefore used up even if ads turn out to be disabled.
     */
    private fun showAdIfAvailable(currentActivity: Activity) {
        if (isShowingAd) return

        if (skipNextOpen) {
            skipNextOpen = false
            return
        }

        if (!shouldShowAds()) return

        // With no fresh ad, a load is started for a later foreground event, and the static ad gets
        // a chance to show now.
        if (!isAdAvailable()) {
            loadAd()
            showStaticAdIfAvailable(currentActivity)
            return
        }

        val nonNullLoadedAppOpenAd = loadedAppOpenAd ?: return
        // The cap is checked only once an ad is ready, so a capped ad stays cached for a later
        // attempt.
        if (shouldFailBecauseOfFreqCap()) return
        // A new callback object is set for each show, so the click flag and display time belong to
        // that single show.
        nonNullLoadedAppOpenAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            private var appOpenClicked = false
            private var displayTime: Long = 0

            override fun onAdClicked() {
                appOpenClicked = true
                Analytics.logEvent("AppOpenAdsClick") {}
            }

            override fun onAdDismissedFullScreenContent() {
                // The ad can only be shown once, so it is cleared and a replacement load starts
                // right away.
                loadedAppOpenAd = null
                isShowingAd = false
                loadAd()
                if (!appOpenClicked) {
                    Analytics.logEvent("AppOpenAdsContinueToApp") {
                        // Time from display to dismissal is formatted into a TimeRanges bucket.
                        // The cast assumes the builder passed to the block is an EventBuilderImpl.
                        val timeRange = TimeFormatter.formatTime(
                            System.currentTimeMillis() - displayTime,
                            TimeRanges::class.java
                        )
                        (this as EventBuilderImpl).params.add(EventBuilder.createParam("timeRange", timeRange))
                    }
                }
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                loadedAppOpenAd = null
                isShowingAd = false
                loadAd()
            }

            override fun onAdShowedFullScreenContent() {
                // The cap starts from the moment the ad is actually on screen, not from when show
                // was called.
                adUnitShowTimestamps = Clock.now()
                displayTime = System.currentTimeMillis()
                settings.notifyAppOpenShown()
            }
        }
        // This is set before show, so the ad's own activity starting does not replace
        // currentActivity in onActivityStarted.
        isShowingAd = true
        nonNullLoadedAppOpenAd.show(currentActivity)
        // showCallback fires right after show is requested, before onAdShowedFullScreenContent
        // confirms the ad is on screen.
        showCallback?.onAdsShow()
        Analytics.logEvent("AppOpenAdsDisplay") {}
    }

    internal var isShowingAd = false

    internal var loadTime: Long = 0

    private fun showStaticAdIfAvailable(currentActivity: Activity) {
        // The static ad is never shown in landscape on API level 26.
        if (currentActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
            Build.VERSION.SDK_INT == Build.VERSION_CODES.O
        ) {
            return
        }

        val appOpenStaticAdLocal = appOpenStaticAd ?: return
        if (!appOpenStaticAdLocal.shouldShow()) {
            if (testAppOpenEnabled()) {
                val context = BaseApplication.getInstance()
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(context, "No AppOpen available to show", Toast.LENGTH_SHORT).show()
                }
            }
            return
        }

        if (shouldFailBecauseOfFreqCap()) return

        // The lambda clears isShowingAd when the static ad finishes. Unlike the AdMob path, the
        // cap time is stamped as soon as show returns true.
        if (appOpenStaticAdLocal.show(currentActivity) { isShowingAd = false }) {
            isShowingAd = true
            adUnitShowTimestamps = Clock.now()
            showCallback?.onAdsShow()
        } else if (testAppOpenEnabled()) {
            val context = BaseApplication.getInstance()
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, "No AppOpen available to show", Toast.LENGTH_SHORT).show()
            }
        }
    }

    @JvmStatic
    fun startAds(configuration: AppOpenAdConfiguration, appOpenStaticAd: AppOpenStaticAd? = null) {
        // Repeat calls are ignored until stopAds, including calls that pass a different
        // configuration.
        if (started) return

        started = true

        AppOpenAdManager.configuration = configuration
        AppOpenAdManager.appOpenStaticAd = appOpenStaticAd

        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        BaseApplication.getInstance().registerActivityLifecycleCallbacks(activityLifecycleCallbacks)

        loadAd()
    }

    @JvmStatic
    fun stopAds() {
        started = false
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        BaseApplication.getInstance().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)

        // The configuration and static ad are kept, so a later startAds call replaces them.
        loadedAppOpenAd = null
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        // ProcessLifecycleOwner calls onStart when the app as a whole enters the foreground, not
        // on every activity change.
        override fun onStart(owner: LifecycleOwner) {
            val localCurrentActivity = currentActivity ?: return
            if (localCurrentActivity is AppOpenAdsActivity) {
                showAdIfAvailable(localCurrentActivity)
            }
        }
    }

    private val activityLifecycleCallbacks = object : ActivityLifecycleCallbacksAdapter() {
        override fun onActivityStarted(activity: Activity) {
            // While an ad is showing, the activity that was current beforehand stays the one
            // remembered.
            if (!isShowingAd) {
                currentActivity = activity
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // This only clears the value if the stopped activity is the remembered one, so a later
            // activity stopping does not wipe it out.
            if (currentActivity == activity) {
                currentActivity = null
            }
        }
    }

    private fun testAppOpenEnabled(): Boolean {
        return DebugMenu.isEnabled() && DebugMenu.showAppOpenAds
    }

    interface ShowCallback {
        fun onAdsShow()
    }
}
