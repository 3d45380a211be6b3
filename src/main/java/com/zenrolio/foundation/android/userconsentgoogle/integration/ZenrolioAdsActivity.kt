/*
 * Base activity that puts a banner into the adsBanner frame and starts ad providers only after
 * consent is resolved. loadAds rebuilds the frame with a new BannerAdContainer and calls
 * scheduleBannerRequest, which asks initScheduler for consent; the consent callback reaches
 * handleAdsReason, which calls enableAds, and the first enableAds runs loadBannerAds.
 * loadBannerAds starts the registered provider initializers through ProviderRegistry only while it
 * is not yet initialized, and its completion action calls destroyBanner, which tells the container
 * to show once attached. The started, adsRequested and bannerAdContainer fields carry this state
 * between calls, and loadAds must have run for a container to exist.
 */
package com.zenrolio.foundation.android.userconsentgoogle.integration

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.core.view.isVisible
import ads.banner.BannerConfiguration
import app.ads2.AdsActivityDelegate
import app.advertising.execution.InitAllProvidersCoroutine
import app.advertising.execution.ProviderRegistry
import app.consent.ConsentLoadStatus
import app.promo.blackfriday.BannerViewFactories
import app.promo.blackfriday.BannerViewFactory
import com.zenrolio.foundation.advertising.admob.banner.AdMobBannerAdConfiguration
import com.zenrolio.foundation.android.advertising.R
import com.zenrolio.foundation.android.advertising.banner.BannerAdContainer
import com.zenrolio.foundation.android.advertising.integration.BaseZenrolioAdsActivity
import com.zenrolio.foundation.applicationmanagement.market.Product
import device.DeviceInfo
import java.util.LinkedList
import kotlin.properties.Delegates
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.LogLevel
import logging.LoggerFactory
import platform.PlatformSpecific

abstract class ZenrolioAdsActivity : BaseZenrolioAdsActivity {

    protected val log = LoggerFactory.create("ZenrolioAdsActivity", LogLevel.Info)
    /**
     * The lambda routes consent results from the delegate into handleAdsReason;
     * scheduleBannerRequest also calls that listener directly.
     */
    protected val initScheduler = AdsActivityDelegate(this) { reason, showAds -> handleAdsReason(reason, showAds) }
    /**
     * Set by the first scheduleBannerRequest that passes shouldShowAds and not cleared in this
     * class, so each instance asks for consent at most once.
     */
    protected var adsRequested: Boolean = false
    /**
     * lateinit because the frame exists only after the content view is set; loadAds assigns it and
     * onAdsInitialized checks isInitialized first.
     */
    private lateinit var adsViewContainer: FrameLayout
    private var bannerAdContainer: BannerAdContainer? = null
    /**
     * Becomes true on the first enableAds and stays true, so later enableAds calls do nothing.
     */
    private var started = false

    /**
     * Any assignment reruns loadBannerAds once the activity has started, whatever the old and new
     * values.
     */
    private var readyToInitialize: Boolean by Delegates.observable(true) { _, _, _ ->
        if (started) {
            loadBannerAds()
        }
    }

    open val adSettings = BannerConfiguration()

    open val bannerPlacement: BannerViewFactory = BannerViewFactories.defaultFactory

    constructor()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    abstract fun createBannerConfiguration(): AdMobBannerAdConfiguration

    /**
     * Hook run inside loadBannerAds after all gating checks pass and before providers start.
     */
    open fun prepareBannerAds() {}

    override fun onAdsInitialized() {
        // Drops the current banner and empties the frame; isInitialized covers the case where
        // loadAds has not run, when reading the lateinit would throw.
        bannerAdContainer = null
        if (::adsViewContainer.isInitialized) {
            adsViewContainer.removeAllViews()
            adsViewContainer.isVisible = false
        }
    }

    final override fun loadAds() {
        // The layout must contain R.id.adsBanner; the !! throws otherwise.
        adsViewContainer = findViewById<FrameLayout>(R.id.adsBanner)!!

        // When ads are not allowed the frame is hidden and neither a container nor a consent
        // request is made.
        if (!canShowAds()) {
            adsViewContainer.isVisible = false
            return
        }

        adsViewContainer.isVisible = true
        // Old views are removed so repeated calls, such as from onProductChanged, leave only the
        // new container.
        adsViewContainer.removeAllViews()

        bannerAdContainer = null
        val container = BannerAdContainer(
            this, this, createBannerConfiguration(), bannerPlacement, adSettings
        )
        bannerAdContainer?.setBannerLoadListener(null)
        bannerAdContainer = container

        adsViewContainer.addView(bannerAdContainer)
        // Reassigning the modified params makes the frame take full width and content height.
        adsViewContainer.layoutParams = adsViewContainer.layoutParams.apply {
            width = MATCH_PARENT
            height = WRAP_CONTENT
        }
        // The banner is requested once consent is settled.
        scheduleBannerRequest()
    }

    final override fun onProductChanged(product: Product) {
        // A product change rebuilds the frame for the new canShowAds result and then retries
        // provider startup and banner display.
        loadAds()
        loadBannerAds()
    }

    open fun enableAds() {
        if (!started) {
            started = true
            loadBannerAds()
        }
    }

    fun loadBannerAds() {
        if (!readyToInitialize || !canShowAds()) {
            return
        }

        if (DeviceInfo.isBlacklisted()) {
            log.warn("Not starting banner ads because device is blacklisted")
            return
        }

        prepareBannerAds()

        // Once the providers are ready the banner is shown.
        val onCompleteListener = {
            if (shouldShowAds) {
                destroyBanner()
            }
        }

        // If providers were already started, by this or another activity, the completion action
        // runs on the UI thread at once instead of starting them again.
        with(ProviderRegistry) {
            if (initialized) {
                runOnUiThread { onCompleteListener() }
                return
            }
            initialized = true

            // Under the registry lock the pending initializers are copied and replaced with an
            // empty list, so those queued so far are passed on once and later additions land in
            // the new list.
            synchronized(this) {
                val eventLogger = PlatformSpecific.instance.getLogger()
                val list = initializers.toList()
                initializers = LinkedList()

                val initAllProvidersCoroutine = InitAllProvidersCoroutine(
                    list,
                    eventLogger,
                    this@ZenrolioAdsActivity,
                    onCompleteListener,
                )
                // GlobalScope ties the run to no lifecycle, so it continues if this activity
                // finishes; onCompleteListener is the action it runs when done.
                GlobalScope.launch(block = initAllProvidersCoroutine)
            }
        }
    }

    open fun onAdsStateChanged(enabled: Boolean) {}

    /**
     * For example, the ALREADY_REQUESTED with false replayed by scheduleBannerRequest passes the
     * check and, not being REQUIRED, calls enableAds; with showAds true nothing happens here.
     */
    open fun handleAdsReason(reason: ConsentLoadStatus, showAds: Boolean) {
        if (!showAds) {
            // Every reason except REQUIRED (the consent form is still to come) enables ads.
            when (reason) {
                ConsentLoadStatus.REQUIRED -> {}
                else -> enableAds()
            }
        }
    }

    fun scheduleBannerRequest() {
        // Returns without requesting when ads should not be shown or this instance has already
        // made a request.
        if (!shouldShowAds || adsRequested) {
            return
        }

        adsRequested = true

        // If the delegate already asked for consent, its listener is fed ALREADY_REQUESTED
        // directly instead of asking again.
        if (initScheduler.consentRequested) {
            initScheduler.listener.onConsentStatus(ConsentLoadStatus.ALREADY_REQUESTED, false)
            return
        }
        initScheduler.consentRequested = true
        initScheduler.requestConsentInfo(3000L, true)
    }

    /**
     * Calls showWhenAttached on the current container, if any; this is the action run when
     * provider startup completes.
     */
    open fun destroyBanner() {
        bannerAdContainer?.showWhenAttached()
    }
}
