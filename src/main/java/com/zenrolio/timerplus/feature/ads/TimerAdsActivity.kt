/*
 * Sets up the ads for an activity: it keeps some in-house apps out of rotation, turns ads on only
 * for users without a premium or NO_ADS tier, and supplies the banner configuration, colors and
 * placement. The injected interstitial and native controllers are cast to their concrete types and
 * driven directly. onAdsInitialized pauses and clears their state and emits a hide event. When ads
 * are allowed, destroyBanner builds or resumes the interstitial set after five launches and the
 * native ads manager after four, then shows any native placement that was waiting. When the debug
 * menu is on, test shows are scheduled six seconds later.
 */
package com.zenrolio.timerplus.feature.ads

import android.os.Build
import android.os.Handler
import android.webkit.WebView
import app.ads.AdPlacement
import app.ads.HidePlacement
import app.ads.InterstitialController
import app.ads.NativeAdController
import app.appopen.AppOpenAdManager
import app.mainthread.MainThread
import app.promo.blackfriday.BannerViewFactory
import app.security.DebugMenu
import app.support.SharedHelpersAdIds
import app.support2.UserTier
import app.support2.UserTierProvider
import app.support2.hasTier
import ads.banner.BannerConfiguration
import ads.banner.SeparatorPosition
import ads.nativeads.NativeAdsManager
import ads.nativeads.NativeAdControllerImpl
import timer.ads.InterstitialAdController
import timer.ads.MultiAdMobInterstitial
import timer.ads.PromoInHouseConfiguration
import com.zenrolio.foundation.advertising.admob.banner.AdMobRemoteConfigBannerAdConfiguration
import com.zenrolio.foundation.advertising.inhouse.LanviTecBannerApp
import com.zenrolio.foundation.advertising.inhouse.InHouseAdProvider
import com.zenrolio.foundation.advertising.provider.content.NativeAdsDispatcher
import com.zenrolio.foundation.analytics.appsflyer.activity.AppsFlyerZenrolioAdsActivity
import com.zenrolio.foundation.android.advertising.integration.interstitial.BaseInterstitialAds
import com.google.android.play.core.splitcompat.SplitCompat
import device.DeviceInfo
import nativeunits.NativeAdRequestHandler
import adconfig.AdConfiguration
import app.analytics.Analytics
import time.TimeProvider
import config.Features
import theme.resolveColor
import com.zenrolio.timerplus.R
import javax.inject.Inject
import kotlin.math.max
import kotlin.time.measureTime

/**
 * The lateinit fields must be injected before any ad callback runs, because reading one earlier
 * throws UninitializedPropertyAccessException.
 */
abstract class TimerAdsActivity : AppsFlyerZenrolioAdsActivity() {

    @Inject
    lateinit var userTierProvider: UserTierProvider

    @Inject
    lateinit var interstitialController: InterstitialController

    @Inject
    lateinit var nativeAdController: NativeAdController

    override fun setupAds() {
        // The exclusions are applied before super.setupAds() runs.
        InHouseAdProvider.excludeApp(
            LanviTecBannerApp.FLASHLIGHT,
            LanviTecBannerApp.CURRENCY_CONVERTER,
            LanviTecBannerApp.EGG_TIMER,
            LanviTecBannerApp.STEAK_TIMER
        )
        super.setupAds()
        // App-open ads start with the ads screen: from here the manager watches the process come to
        // the foreground, and the first ad loads.
        AppOpenAdManager.loadAd()
    }

    /**
     * After the parent finishes, the interstitial set is paused and dropped. The native manager is
     * paused but kept, any pending native placement is forgotten, and HidePlacement is emitted so
     * views showing native ads can hide them.
     */
    override fun onAdsInitialized() {
        super.onAdsInitialized()
        // Both casts throw ClassCastException if a different controller implementation is
        // injected.
        val adController = interstitialController as InterstitialAdController
        val interstitials = adController.adMobInterstitials
        if (interstitials != null) {
            interstitials.paused = true
            interstitials.pauseAll()
        }
        // Clearing the reference makes the next destroyBanner build a new MultiAdMobInterstitial.
        adController.adMobInterstitials = null
        val nativeAds = nativeAdController as NativeAdControllerImpl
        nativeAds.pendingPlacement = null
        val adsManager = nativeAds.adsManager
        if (adsManager != null) {
            // The manager is kept, so this flag sends destroyBanner into its resumeAll branch
            // instead of starting dispatchers again.
            adsManager.paused = true
            adsManager.pauseAll()
        }
        nativeAds.adEvents.tryEmit(HidePlacement.INSTANCE)
    }

    /**
     * destroyBanner checks the same condition, so a user who gains a no-ads tier gets no new
     * interstitial or native work.
     */
    override fun canShowAds(): Boolean = Features.AD_BANNERS && !userTierProvider.isPremium() && !userTierProvider.hasTier(UserTier.NO_ADS)

    /**
     * A single instance is kept, so createBannerConfiguration always returns the same object and
     * the debug menu reads its id.
     */
    private val bannerAdConfiguration = AdMobRemoteConfigBannerAdConfiguration(
        adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    )

    override fun createBannerConfiguration() = bannerAdConfiguration

    /**
     * This is a getter, so it resolves the theme colors again on every read.
     */
    override val adSettings get() = BannerConfiguration(
        backgroundColor = resolveColor(R.attr.adsBannerBackgroundColor),
        separatorColor = resolveColor(com.main.feature.common.R.attr.placeholderColor),
        separatorPosition = SeparatorPosition.TOP
    )

    /**
     * adState is read through a getter, so its later declaration has no effect once construction
     * is done.
     */
    override val bannerPlacement: BannerViewFactory get() = adState

    private val adState = PromoInHouseConfiguration()

    override fun prepareBannerAds() {
        // This runs only on API 29 (Q) and below. A throwaway WebView is created and destroyed,
        // and its timing or error is logged rather than thrown. SplitCompat is installed only in
        // this branch.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            runCatching {
                val elapsed = measureTime {
                    val webView = WebView(this)
                    webView.destroy()
                }
                Analytics.log("ADs pre init, WebView destroy time: $elapsed")
            }.onFailure {
                Analytics.log("ADs pre init, WebView error: $it")
            }
            SplitCompat.installActivity(applicationContext)
        }
    }

    @Suppress("DEPRECATION")
    override fun destroyBanner() {
        if (canShowAds()) {
            super.destroyBanner()

            val adController = interstitialController as InterstitialAdController
            val userInfoProvider = adController.userInfoProvider
            if (userInfoProvider.getLaunchCount() >= 5) {
                if (adController.adMobInterstitials == null) {
                    // listOfNotNull drops missing configurations, so the array holds zero, one or
                    // two entries; with zero, the loop does nothing.
                    val adConfigs = listOfNotNull(
                        adController.defaultAdConfig.value,
                        adController.postitialAdConfig.value
                    ).toTypedArray()
                    val multiInterstitial = MultiAdMobInterstitial(adConfigs)
                    adController.adMobInterstitials = multiInterstitial
                    // On a blacklisted device the new set is still stored, but nothing is started.
                    if (DeviceInfo.isBlacklisted()) {
                        BaseInterstitialAds.logger.warn("Not starting interstitial ads because device is blacklisted")
                    } else if (multiInterstitial.paused) {
                        multiInterstitial.paused = false
                        multiInterstitial.resumeAll()
                    } else {
                        for (adConfig in adConfigs) {
                            // The last show time saved for each ad unit is copied into memory
                            // unless one is already recorded; a stored value of 0 means nothing
                            // was saved.
                            val timestamp = multiInterstitial.preferences.getLong("inter-show-timestamp-" + adConfig.adUnitId, 0L)
                            if (timestamp != 0L) {
                                val lastShowTimestamps = multiInterstitial.lastShownTimestamps
                                if (!lastShowTimestamps.containsKey(adConfig.adUnitId)) {
                                    lastShowTimestamps[adConfig.adUnitId] = timestamp
                                }
                            }
                            val interstitialAds = multiInterstitial.getAdForConfiguration(adConfig)
                            interstitialAds.activity = this
                            if (interstitialAds.startTime == 0L) {
                                interstitialAds.startTime = TimeProvider.now()
                                // Start no earlier than 1.5 s after the ads were created
                                val delay = max(0L, 1500L - (interstitialAds.startTime - interstitialAds.creationTime))
                                // Example: created at 1000 ms and started at 1800 ms gives a delay
                                // of 1500 - 800 = 700 ms; anything started 1500 ms or more after
                                // creation is clamped to 0. The no-argument Handler uses the
                                // current thread's Looper, which is why the deprecation warning is
                                // suppressed.
                                Handler().postDelayed({ interstitialAds.start() }, delay)
                            } else {
                                // A unit that has already started is not restarted; only a paused
                                // dispatcher is resumed.
                                val dispatcher = interstitialAds.dispatcher
                                if (dispatcher != null && dispatcher.isPaused) {
                                    dispatcher.resume()
                                }
                            }
                            // The stopped flag is cleared for every unit the loop handles, whether
                            // it was started or resumed.
                            interstitialAds.isStopped = false
                        }
                    }
                }

                if (DebugMenu.isEnabled) {
                    Handler(MainThread.mainLooper).postDelayed({ adController.showInterstitial(AdPlacement.NON_SPECIFIED) }, 6000L)
                }
            }

            val nativeAds = nativeAdController as NativeAdControllerImpl
            if (nativeAds.userInfoProvider.getLaunchCount() >= 4) {
                var manager = nativeAds.adsManager
                val unitConfig = nativeAds.mediumAdConfiguration
                val unitConfigPrefs = nativeAds.smallAdConfiguration
                // The manager is created once, from the small and then the medium configuration,
                // and reused on later calls.
                if (manager == null) {
                    manager = NativeAdsManager(unitConfigPrefs.value, unitConfig.value)
                    nativeAds.adsManager = manager
                }
                val adConfigs = arrayOf<AdConfiguration>(unitConfigPrefs.value, unitConfig.value)
                if (DeviceInfo.isBlacklisted()) {
                    manager.logger.warn("Not starting native ads because device is blacklisted")
                } else if (manager.paused) {
                    manager.paused = false
                    manager.resumeAll()
                } else {
                    for (adConfig in adConfigs) {
                        // Every configuration must be registered under its ad unit id, otherwise
                        // the exception ends the whole call.
                        val adUnit = manager.adsByUnitId[adConfig.adUnitId]
                            ?: throw RuntimeException("Unknown Ad unit ID!")
                        if (adUnit.startTime == 0L) {
                            adUnit.startTime = TimeProvider.now()
                            // The listener is attached before start(), so readiness reaches
                            // adUnit.onAdReady from the first request.
                            val dispatcher = NativeAdsDispatcher(
                                NativeAdRequestHandler(adUnit, this),
                                adUnit.requestParams,
                                adUnit.dispatcherFlag,
                                adUnit.usageLogger
                            )
                            dispatcher.setExpireSeconds(adUnit.configuration.expireSeconds)
                            dispatcher.setAdReadyListener { adUnit.onAdReady() }
                            adUnit.dispatcher = dispatcher
                            dispatcher.start()
                        } else if (adUnit.dispatcher?.isPaused == true) {
                            adUnit.dispatcher?.resume()
                        }
                    }
                }
                // A placement that was requested before the manager existed is shown now and
                // cleared, so it is not replayed.
                val pendingPlacement = nativeAds.pendingPlacement
                if (pendingPlacement != null) {
                    nativeAds.showAd(pendingPlacement)
                    nativeAds.pendingPlacement = null
                }
                if (DebugMenu.isEnabled) {
                    Handler(MainThread.mainLooper).postDelayed({ nativeAds.showAd(AdPlacement.NON_SPECIFIED) }, 6000L)
                }
            }

            if (DebugMenu.isEnabled) {
                SharedHelpersAdIds.bannerId = bannerAdConfiguration.id
            }
        }
    }
}
