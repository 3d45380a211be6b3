/*
 * Loads and shows a single AdMob app open ad, keeping shared state in AppOpenAdManager's static
 * fields. loadAd stores the loaded ad and registers this unit as the manager's current ad. show
 * then displays the ad and, on dismissal or a failed show, drops it and starts the next load. The
 * ActivityPresentationArguments passed to show carry the shown time, adapter name and click flag,
 * which later callbacks read back.
 */
package com.zenrolio.foundation.advertising.admob.appopen

import android.app.Activity
import app.appopen.ActivityPresentationArguments
import app.appopen.ActivityPresenter
import app.appopen.AppOpenAdListener
import app.appopen.AppOpenAdManager
import app.appopen.TimeRangeEventSetter
import app.revenue.AdsRevenueData
import app.revenue.AdRevenueTracker
import app.revenue.AdType
import ads.interstitial.InterstitialAdTracker
import time.TimeProvider
import com.zenrolio.foundation.advertising.admob.AdMobAdProvider
import com.zenrolio.foundation.advertising.admob.fromResponse
import com.zenrolio.foundation.android.ZenrolioApplication
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import app.analytics.Analytics
import platform.PlatformSpecific

public abstract class AdMobAppOpenAdUnit : ActivityPresenter {
    public abstract fun getAdUnitId(): String // Override with the ad unit ID

    /**
     * Set only by a successful load and cleared on each new load, dismissal or failed show, so
     * show can tell whether a usable ad exists.
     */
    private var loadedAppOpenAd: AppOpenAd? = null

    /**
     * Reports results through AppOpenAdManager fields: success sets appOpenAd and loadTimeMillis,
     * and every failure path resets isLoadingAd.
     */
    public open fun loadAd(listener: AppOpenAdListener) {
        loadedAppOpenAd = null

        // When frequency capping is disabled, getAdUnitId is never consulted.
        val adUnitId = if (AppOpenAdManager.isFreqCapDisabled()) {
            // google demo ad unit
            "ca-app-pub-3940256099942544/9257395921"
        } else {
            getAdUnitId()
        }

        val request = AdRequest.Builder().build()
        val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                loadedAppOpenAd = ad
                // Revenue is attributed to the ad unit ID actually requested, which may be the
                // demo ID.
                loadedAppOpenAd?.setOnPaidEventListener { adValue ->
                    AdRevenueTracker.trackAdImpression(
                        AdsRevenueData.fromResponse(
                            adValue.valueMicros,
                            adValue.currencyCode,
                            adUnitId,
                            AdType.APP_OPEN,
                            null,
                            ad.responseInfo,
                        ),
                    )
                }
                // The manager stores this presenter, not the AppOpenAd itself, and calls show on
                // it later.
                AppOpenAdManager.appOpenAd = this@AdMobAppOpenAdUnit
                AppOpenAdManager.isLoadingAd = false
                AppOpenAdManager.loadTimeMillis = System.currentTimeMillis()
                Analytics.logEvent(Analytics.createEvent("AppOpenAdsLoad") { add(param("provider", "googleAdMob")) })
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                AppOpenAdManager.isLoadingAd = false
                Analytics.logEvent(Analytics.createEvent("AppOpenAdsFail") { add(param("provider", "googleAdMob")) })
            }
        }
        // If load throws, the catch resets the loading flag as the failure callback does and logs
        // a warning without rethrowing.
        try {
            AppOpenAd.load(
                ZenrolioApplication.getInstance(),
                adUnitId,
                request,
                loadCallback,
            )
        } catch (e: Throwable) {
            AppOpenAdManager.isLoadingAd = false
            PlatformSpecific.getInstance().getLogger().logWarning("RD-2595", e)
        }
    }

    /**
     * The listener works as per-show state that the callbacks below write and read.
     */
    override fun show(
        activity: Activity,
        listener: ActivityPresentationArguments,
    ) {
        val appOpenAd = loadedAppOpenAd
        // With nothing loaded, it resets the manager's state and starts a new load instead of
        // showing.
        if (appOpenAd == null) {
            AppOpenAdManager.appOpenAd = null
            AppOpenAdManager.isShowingAd = false
            AppOpenAdManager.loadAd()
            return
        }

        appOpenAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                val responseInfo = appOpenAd.responseInfo
                val adapterName = AdMobAdProvider.getAdapterName(responseInfo)
                val callback = listener
                // The manager's timestamp comes from TimeProvider, while the listener's
                // shownTimeMillis uses wall-clock time for the later time-range event.
                AppOpenAdManager.lastShownTimeMillis = TimeProvider.now()
                callback.shownTimeMillis = System.currentTimeMillis()
                callback.adapterName = adapterName
                val preferences = AppOpenAdManager.settings.preferences
                // The arguments are value first, then key; a missing count reads as 0, so the
                // first show stores 1.
                preferences.putInt(preferences.getInt(0, "app_open_shown_count") + 1, "app_open_shown_count")
            }

            // Handled like a dismissal, with a reload, but without close tracking or the continue
            // event.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                loadedAppOpenAd = null
                AppOpenAdManager.appOpenAd = null
                AppOpenAdManager.isShowingAd = false
                AppOpenAdManager.loadAd()
            }

            // An app open ad is used once, so it is cleared and a replacement load starts
            // immediately.
            override fun onAdDismissedFullScreenContent() {
                loadedAppOpenAd = null
                val callback = listener
                AppOpenAdManager.appOpenAd = null
                AppOpenAdManager.isShowingAd = false
                AppOpenAdManager.loadAd()
                InterstitialAdTracker.onAdClosed(
                    "app_open",
                    callback.adapterName as String,
                    AdType.APP_OPEN,
                )
                // Logged only when the user closed the ad without clicking; the time range starts
                // at shownTimeMillis.
                if (!callback.isClicked) {
                    val shownTimeMillis = callback.shownTimeMillis
                    Analytics.logEvent(
                        Analytics.createEvent("AppOpenAdsContinueToApp", TimeRangeEventSetter(shownTimeMillis)),
                    )
                }
            }

            override fun onAdClicked() {
                (listener).isClicked = true
                Analytics.logEvent(Analytics.createEvent("AppOpenAdsClick") { add(param("provider", "googleAdMob")) })
            }
        }

        appOpenAd.show(activity)
    }
}
