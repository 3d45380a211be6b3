/*
 * Serves two separate callback roles through four untyped fields, whose contents depend on which
 * constructor built the instance. Built with a referrer client, an AppsFlyer tracker, preferences
 * and a lambda, it handles the install-referrer setup result: it decides whether the install is
 * organic, stores that, reports it and ends the connection. Built with a MultiAdMobInterstitial, a
 * logging listener, an AdMob configuration and a unit ID, it forwards display, dismiss and error
 * events to the logging listener and updates the interstitial's show timestamp and showing state.
 * Each method casts the fields to the types of one constructor, so it may only be called on an
 * instance built by that constructor.
 */
package com.zenrolio.foundation.android.advertising.integration.interstitial

import android.os.SystemClock
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.zenrolio.foundation.advertising.admob.interstitial.AdMobInterstitialAdConfiguration
import com.zenrolio.foundation.advertising.provider.content.AdInfo
import com.zenrolio.foundation.advertising.provider.content.OnAdShowListener
import com.zenrolio.foundation.android.ZenrolioApplication
import ads.interstitial.InterstitialAdTracker
import ads.interstitial.LoggingInterstitialAdShowListener
import analytics.appsflyer.BaseAppsFlyerTracker
import preferences.AppPreferences
import app.revenue.AdType
import timer.ads.MultiAdMobInterstitial

class InterstitialAdShowListener : OnAdShowListener, InstallReferrerStateListener {

    /**
     * Holds the InstallReferrerClient or the LoggingInterstitialAdShowListener, depending on the
     * constructor.
     */
    val listener: Any
    /**
     * Holds the AppPreferences or the unit ID String, depending on the constructor.
     */
    val adUnitId: Any
    /**
     * Holds the BaseAppsFlyerTracker or the AdMobInterstitialAdConfiguration, depending on the
     * constructor.
     */
    val adConfiguration: Any
    /**
     * Holds the (Boolean) -> Unit callback or the MultiAdMobInterstitial, depending on the
     * constructor.
     */
    val callbackTarget: Any

    /**
     * Install-referrer role; only onInstallReferrerSetupFinished reads what this constructor
     * stores.
     */
    constructor(
        referrerClient: InstallReferrerClient,
        appsFlyerTracker: BaseAppsFlyerTracker,
        appPreferences: AppPreferences,
        dispatchLambda: (Boolean) -> Unit
    ) {
        this.listener = referrerClient
        this.adConfiguration = appsFlyerTracker
        this.adUnitId = appPreferences
        this.callbackTarget = dispatchLambda
    }

    /**
     * Ad-show role; used by onDisplay, onDismiss and onError.
     */
    constructor(
        multiAdMobInterstitial: MultiAdMobInterstitial,
        loggingInterstitialAdShowListener: LoggingInterstitialAdShowListener,
        adMobInterstitialAdConfiguration: AdMobInterstitialAdConfiguration,
        adUnitId: String
    ) {
        this.callbackTarget = multiAdMobInterstitial
        this.listener = loggingInterstitialAdShowListener
        this.adConfiguration = adMobInterstitialAdConfiguration
        this.adUnitId = adUnitId
    }

    override fun onDisplay(adInfo: AdInfo) {
        (listener as LoggingInterstitialAdShowListener).onDisplay(adInfo)
        // Time since boot, so changes to the wall clock do not shift the stamp.
        val showTimestamp = SystemClock.elapsedRealtime()
        val multiAdMobInterstitial = callbackTarget as MultiAdMobInterstitial
        multiAdMobInterstitial.lastShownTimestamps[(adConfiguration as AdMobInterstitialAdConfiguration).getAdUnitId()] = showTimestamp
        // Also persisted under a per-unit key made of "inter-show-timestamp-" plus the unit ID.
        multiAdMobInterstitial.preferences.putLong("inter-show-timestamp-${adConfiguration.getAdUnitId()}", showTimestamp)
        adConfiguration.isPoststitial
    }

    override fun onDismiss(adInfo: AdInfo) {
        (listener as LoggingInterstitialAdShowListener).onDismiss(adInfo)
        InterstitialAdTracker.onAdClosed(
            adUnitId as String,
            adInfo.name,
            AdType.INTERSTITIAL
        )
        val multiAdMobInterstitial = callbackTarget as MultiAdMobInterstitial
        // Read before the field is cleared, so the check below sees the state from before the
        // dismiss.
        val wasShowing = multiAdMobInterstitial.isShowing
        multiAdMobInterstitial.isShowing = false
        // The activity callbacks registered for a show are removed on dismiss, as they are on
        // error.
        ZenrolioApplication.getInstance().unregisterActivityLifecycleCallbacks(multiAdMobInterstitial.activityCallbacks)
        if (!wasShowing) {
            (adConfiguration as AdMobInterstitialAdConfiguration).isPoststitial
        }
    }

    override fun onError(errorMessage: String, adInfo: AdInfo?) {
        (listener as LoggingInterstitialAdShowListener).onError(errorMessage, adInfo)
        with(callbackTarget as MultiAdMobInterstitial) {
            isShowing = false
            ZenrolioApplication.getInstance().unregisterActivityLifecycleCallbacks(activityCallbacks)
        }
    }

    /**
     * An OK response with a readable referrer reports and stores the organic result; any exception
     * while reading reports true without storing; any other response code also reports true.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        @Suppress("UNCHECKED_CAST")
        val callback = callbackTarget as (Boolean) -> Unit
        val referrerClient = listener as InstallReferrerClient
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> try {
                val referrerUrl = referrerClient.getInstallReferrer().installReferrer
                val isOrganic = BaseAppsFlyerTracker.isOrganicReferrer(adConfiguration as BaseAppsFlyerTracker, referrerUrl)
                (adUnitId as AppPreferences).putBoolean("install_referer_organic_user", isOrganic)
                callback.invoke(isOrganic)
            } catch (e: Exception) {
                callback.invoke(true)
            } finally {
                // Runs whether the read succeeded or threw, so the connection is ended on the OK
                // path either way.
                referrerClient.endConnection()
            }
            else -> {
                callback.invoke(true)
                referrerClient.endConnection()
            }
        }
    }

    /**
     * A disconnect is ignored and nothing reconnects.
     */
    override fun onInstallReferrerServiceDisconnected() {
        // no-op
    }
}
