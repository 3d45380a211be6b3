/*
 * Hosts a banner ad in a FrameLayout of fixed height, showing an in-house view first and swapping
 * in the provider banner once it delivers. showWhenAttached starts the flow: it waits for
 * attachment and a lifecycle, then loads the banner once the width is known. The banner stays
 * invisible until adListener's notifyProvider calls showBannerAd, which keeps the in-house view up
 * for at least inHouseDelay. Impressions are logged at once when the container is visible, or else
 * when it next becomes visible. Companion fields hold timing and first-impression state that every
 * container in the process shares.
 */
package com.zenrolio.foundation.android.advertising.banner

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.analytics.Analytics
import ads.banner.AdListener2
import banner.AdState
import ads.banner.BannerAdProvider
import ads.banner.BannerAdView
import ads.banner.BannerConfiguration
import ads.banner.BannerLayoutListener
import banner.BannerLoadListener
import ads.banner.DebugStatusView
import app.analytics.events.EventParameter
import app.analytics.events.CustomEvent
import com.zenrolio.foundation.android.advertising.R
import app.security.DebugMenu
import descriptors.PlatformDescriptor
import events.CreateBannerDisplayAnalyticsEvent
import events.CreateBannerLoadAnalyticsEvent
import events.CreateFirstBannerLoadEvent
import app.promo.blackfriday.BannerViewFactories
import inhouse.InHouseConfiguration
import lifecycleutils.LifecycleUtils
import platform.PlatformSpecific
import views.ViewExtensions
import wrappers.BannerAdWrapper
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource

class BannerAdContainer @JvmOverloads constructor(
    private val activity: Activity,
    context: Context = activity,
    private val bannerConfiguration: BannerAdProvider,
    private val inHouseConfiguration: InHouseConfiguration = BannerViewFactories.defaultFactory,
    private val containerConfiguration: BannerConfiguration = BannerConfiguration(),
) : FrameLayout(context) {

    private var lifecycle: Lifecycle? = null
    private var inHouseAdView: BannerAdWrapper? = null

    private var bannerAdView: BannerAdView? = null

    private var refreshHandler: Handler? = null
    // Rebuilds the in-house banner and reposts itself every 3 seconds while refreshHandler is set.
    private val refreshRunnable: Runnable = object : Runnable {
        // Unlike loadInHouseAd, this rebuild runs no fade-in, does not update inHouseShownMark and
        // does not touch the status view.
        override fun run() {
            inHouseAdView?.let { removeView(it.view) }
            inHouseAdView = null
            val createView = inHouseConfiguration.createView(activity, context, this@BannerAdContainer, darkTheme)
            if (createView != null) {
                val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                    // Margins keep the in-house view clear of the separator; ordinal 0 means a top
                    // separator, 1 a bottom one.
                    when (containerConfiguration.separatorPosition.ordinal) {
                        0 -> topMargin = containerConfiguration.separatorHeightPx
                        1 -> bottomMargin = containerConfiguration.separatorHeightPx
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // Index 0 puts the view at the bottom of the z-order, under the separator, debug
                // and banner views.
                addView(createView.view, 0, layoutParams)
            }
            inHouseAdView = createView
            refreshHandler?.postDelayed(this, 3000L)
        }
    }

    /**
     * Gets each adListener callback forwarded after the container has handled it.
     */
    private var bannerLoadListener: BannerLoadListener? = null
    private var placement: String? = null

    /**
     * Set by showBannerAd when the container was not visible; onVisibilityChanged reports the
     * impression and clears both fields.
     */
    private var pendingShow = false
    private var pendingReason: String? = null

    private var dividerView: View? = null
    private var darkTheme: Boolean
    private var statusView: DebugStatusView? = null

    /**
     * Pauses and resumes the banner with the host lifecycle; registered on attach and removed on
     * detach.
     */
    private val lifecycleObserver =
        object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                bannerAdView?.resume()
            }

            override fun onPause(owner: LifecycleOwner) {
                bannerAdView?.pause()
                // Marks the first impression as reported, so a pause before any impression means
                // the first-load event is never logged in this process.
                isFirstImpressionReported = true
            }
        }

    private val adListener: AdListener2 = object : AdListener2 {
        override fun notifyRequested() {
            // Elapsed time since the last request or show by any container, because loadStartTime
            // is shared; 0 means no earlier start, so 0 is logged.
            val adLoadTime = if (loadStartTime == 0L) 0L else System.currentTimeMillis() - loadStartTime
            loadStartTime = System.currentTimeMillis()
            Analytics.logEvent(
                CustomEvent(
                    "BannerAdsRequest",
                    EventParameter("adUnitId", bannerConfiguration.id),
                    EventParameter("refresh", bannerConfiguration.adRefreshIntervalSeconds),
                    EventParameter("time", adLoadTime),
                ),
            )
            // Session start is captured only until the first impression is reported.
            if (!isFirstImpressionReported) {
                sessionStartTime = System.currentTimeMillis()
            }
            statusView?.showState(AdState.REQUESTING, null)
            bannerLoadListener?.notifyRequested()
        }

        override fun notifyProvider(provider: String) {
            // The provider name becomes the reason passed to showBannerAd and to the impression
            // events.
            showBannerAd(this@BannerAdContainer, provider)
            bannerLoadListener?.notifyProvider(provider)
        }

        override fun notifyFailed(adsErrorCode: Int?, reason: String?) {
            // A null error code is logged as 0 and a null reason as an empty string.
            Analytics.logEvent(
                CustomEvent(
                    "BannerAdsFail",
                    EventParameter("adUnitId", bannerConfiguration.id),
                    EventParameter("reason", reason.orEmpty()),
                    EventParameter("code", adsErrorCode ?: 0),
                ),
            )
            statusView?.showState(AdState.FAILED, null)
            bannerLoadListener?.notifyFailed(adsErrorCode, reason)
        }

        override fun notifyClicked(provider: String) {
            Analytics.logEvent(
                CustomEvent(
                    "BannerAdsClick",
                    EventParameter("provider", provider),
                    EventParameter("adUnitId", bannerConfiguration.id),
                ),
            )
            bannerLoadListener?.notifyClicked(provider)
        }
    }

    /**
     * Minimum time the in-house view stays on screen before showBannerAd replaces it.
     */
    private val inHouseDelay = 4.seconds

    /**
     * Monotonic, so device clock changes do not shorten or stretch the inHouseDelay wait.
     */
    private var inHouseShownMark: TimeSource.Monotonic.ValueTimeMark? = null

    init {
        // Initial theme follows the night-mode bit of the current configuration;
        // setInHouseViewDarkTheme can override it later.
        darkTheme = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        setBackgroundColor(containerConfiguration.backgroundColor)
        // The separator is added only for a positive height, and it sits in the part of the fixed
        // height that onMeasure adds beyond the ad.
        containerConfiguration.separatorHeightPx.takeIf { it > 0 }?.let { height ->
            val view =
                View(context).apply {
                    setBackgroundColor(containerConfiguration.separatorColor)
                }

            val params =
                LayoutParams(LayoutParams.MATCH_PARENT, height)
                    .apply {
                        // 0 places the separator at the top, 1 at the bottom
                        gravity =
                            when (containerConfiguration.separatorPosition.ordinal) {
                                0 -> Gravity.TOP
                                1 -> Gravity.BOTTOM
                                else -> throw NoWhenBranchMatchedException()
                            }
                    }
            addView(view, params)
            dividerView = view
        }
        // The debug status overlay covers the whole container and exists only in debug mode; every
        // statusView call is skipped otherwise.
        if ((PlatformSpecific.getInstance() as PlatformDescriptor).isDebugMode()) {
            val view = DebugStatusView(context)
            statusView = view
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        // When postponed, the in-house ad is loaded from showWhenAttached instead.
        if (!inHouseConfiguration.postponeInHouseAdShowing()) {
            loadInHouseAd()
        }
    }

    fun loadInHouseAd() {
        // Removes the earlier in-house view first, so repeated calls do not stack views.
        inHouseAdView?.let { removeView(it.view) }
        // If createView returns null, inHouseAdView ends up null and inHouseShownMark keeps any
        // earlier value.
        inHouseAdView =
            inHouseConfiguration.createView(activity, context, this, darkTheme)?.apply {
                val params =
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                        when (containerConfiguration.separatorPosition.ordinal) {
                            0 -> {
                                topMargin = containerConfiguration.separatorHeightPx
                            }

                            1 -> {
                                bottomMargin = containerConfiguration.separatorHeightPx
                            }

                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                addView(view, 0, params)
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
                statusView?.showState(AdState.SHOWING, "InHouse")
                // Start of the inHouseDelay window that showBannerAd checks.
                inHouseShownMark = TimeSource.Monotonic.markNow()
            }
        // Only with the debug test-banner flag set, the in-house view is rebuilt by
        // refreshRunnable, first after TEST_BANNER_REFRESH_DELAY.
        if (DebugMenu.isEnabled && DebugMenu.isTestLanviTecBanner) {
            refreshHandler =
                Handler(Looper.getMainLooper()).apply {
                    postDelayed(
                        refreshRunnable,
                        TEST_BANNER_REFRESH_DELAY,
                    )
                }
        }
    }

    fun loadBannerAd() {
        // Needs a measured width; showWhenAttached calls this directly only when measuredWidth is
        // not 0.
        val adWidth = measuredWidth
        bannerAdView = bannerConfiguration.createBannerAdView(activity, context, adWidth)
        bannerAdView?.apply {
            setListener(adListener)
            // Hidden until showBannerAd makes it visible, so the in-house view stays in sight
            // while the banner loads.
            view.visibility = INVISIBLE
            val params =
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    bannerConfiguration.getAdHeight(context, adWidth),
                ).apply {
                    gravity = Gravity.TOP
                    when (containerConfiguration.separatorPosition.ordinal) {
                        0 -> {
                            topMargin = containerConfiguration.separatorHeightPx
                        }

                        1 -> {
                            bottomMargin = containerConfiguration.separatorHeightPx
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            addView(view, params)
            start()
            // Passes on the container's own visibility, since the banner view itself is still
            // invisible.
            notifyVisibilityChanged(visibility == VISIBLE)
            // Keeps the debug overlay above the banner view just added.
            statusView?.run { bringToFront() }
        }
    }

    /**
     * Logs a display event on every call; the first-load event is logged at most once per process,
     * with the time since sessionStartTime.
     */
    fun reportImpression(reason: String) {
        Analytics.logEvent(
            CreateBannerDisplayAnalyticsEvent(
                bannerConfiguration.adRefreshIntervalSeconds,
                bannerConfiguration.id,
                reason,
                placement,
            ),
        )
        if (!isFirstImpressionReported) {
            isFirstImpressionReported = true
            Analytics.logEvent(
                CreateFirstBannerLoadEvent(
                    System.currentTimeMillis() - sessionStartTime,
                    isRefreshed,
                ),
            )
        }
        statusView?.showState(AdState.SHOWING, reason)
    }

    /**
     * Entry point for showing ads; it is safe to call before attach because it defers itself until
     * the view is attached.
     */
    fun showWhenAttached() {
        // A postponed in-house ad is loaded here, either at once or on the retry after attachment.
        if (inHouseConfiguration.postponeInHouseAdShowing() && isAttachedToWindow) {
            loadInHouseAd()
        }
        if (!isAttachedToWindow) {
            addOnAttachStateChangeListener(
                object : OnAttachStateChangeListener {
                    // Removes itself before posting, so the show is retried once.
                    override fun onViewAttachedToWindow(view: View) {
                        removeOnAttachStateChangeListener(this)
                        post { showWhenAttached() }
                    }

                    override fun onViewDetachedFromWindow(view: View) {}
                },
            )
            return
        }
        // With no lifecycle owner found on attach, the banner is never loaded.
        lifecycle?.let {
            LifecycleUtils.runOnLifecycle(it) {
                // Loads the banner only once per attachment; onDetachedFromWindow clears
                // bannerAdView, so a later attach can load a new one.
                if (bannerAdView == null) {
                    if (measuredWidth != 0) {
                        loadBannerAd()
                    } else {
                        // With width 0 the layout has not run yet, so loading is handed to a
                        // global-layout listener.
                        viewTreeObserver.addOnGlobalLayoutListener(BannerLayoutListener(this, this))
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The lifecycle is looked up from the view tree on each attach and drives both the
        // pause/resume observer and the deferred loads.
        lifecycle = ViewExtensions.findLifecycleOwner(this)?.lifecycle
        lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycle?.removeObserver(lifecycleObserver)
        lifecycle = null
        // Drops the banner listener before destroying it, and cancels pending refreshes;
        // bannerAdView becomes null so a later showWhenAttached builds a new banner.
        inHouseAdView = null
        dividerView = null
        bannerAdView?.setListener(null)
        bannerAdView?.destroy()
        bannerAdView = null
        refreshHandler?.removeCallbacksAndMessages(null)
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        // Forces an exact height of ad height for this width plus the separator, whatever the
        // parent offers; for example a 50 px ad and a 1 px separator give 51 px.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val realHeight = bannerConfiguration.getAdHeight(context, width)
        val height = realHeight + containerConfiguration.separatorHeightPx
        val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }

    override fun onVisibilityChanged(
        changedView: View,
        visibility: Int,
    ) {
        super.onVisibilityChanged(changedView, visibility)
        // Only changes of this container's own visibility count, not those of its ancestors.
        if (changedView === this) {
            bannerAdView?.notifyVisibilityChanged(visibility == VISIBLE)
            if (visibility == VISIBLE && pendingShow) {
                reportImpression(pendingReason.orEmpty())
                pendingShow = false
                pendingReason = null
            }
        }
    }

    fun setBannerLoadListener(listener: BannerLoadListener?) {
        bannerLoadListener = listener
    }

    /**
     * The stored flag also applies to in-house views created later by loadInHouseAd or
     * refreshRunnable.
     */
    fun setInHouseViewDarkTheme(darkTheme: Boolean) {
        this.darkTheme = darkTheme
        inHouseAdView?.setDarkTheme(darkTheme)
    }

    /**
     * Stored for the display event in reportImpression and passed to any banner that already
     * exists.
     */
    fun setPlacement(placement: String?) {
        this.placement = placement
        bannerAdView?.setPlacement(placement)
    }

    companion object {
        /**
         * Process-wide, shared by all containers; set by the first reportImpression or by any
         * onPause.
         */
        @JvmField
        var isFirstImpressionReported = false

        @JvmField
        var sessionStartTime: Long = 0

        @JvmField
        var timestamp: Long = 0

        /**
         * Reset by notifyRequested and by showBannerAd, so each measures the gap since whichever
         * came last.
         */
        @JvmField
        var loadStartTime: Long = 0

        /**
         * Passed unchanged to the first-load event; nothing in this class assigns it.
         */
        @JvmField
        var isRefreshed = false

        private const val TEST_BANNER_REFRESH_DELAY = 3_000L

        @JvmStatic
        fun showBannerAd(container: BannerAdContainer, reason: String) {
            with(container) {
                inHouseAdView?.let {
                    val inHouseShownMark = inHouseShownMark
                    // With an in-house view but no shown mark, the in-house view is not removed
                    // here.
                    if (inHouseShownMark != null) {
                        // The in-house ad stays visible for at least inHouseDelay before it is replaced
                        val duration = inHouseShownMark.elapsedNow()
                        if (duration < inHouseDelay) {
                            postDelayed(
                                {
                                    // Without a lifecycle nothing is scheduled and this show is dropped.
                                    lifecycle?.let { LifecycleUtils.runOnLifecycle(it) { showBannerAd(container, reason) } }
                                },
                                (inHouseDelay - duration).inWholeMilliseconds,
                            )
                            statusView?.showState(AdState.SHOWING, "InHouse, delayed $reason")
                            return
                        }
                        removeView(it.view)
                        inHouseAdView = null
                    }
                }
                bannerAdView?.run {
                    if (view.visibility != View.VISIBLE) {
                        view.visibility = View.VISIBLE
                    }
                }
                // Example: a request at 1000 ms and a show at 1600 ms give loadTime 600.
                val loadTime =
                    when (loadStartTime) {
                        0L -> 0L
                        else -> System.currentTimeMillis() - loadStartTime
                    }
                loadStartTime = System.currentTimeMillis()
                Analytics.logEvent(
                    CreateBannerLoadAnalyticsEvent(bannerConfiguration.id, reason, loadTime),
                )
                // When hidden, the impression is kept as pending and onVisibilityChanged reports
                // it when the container becomes visible.
                if (visibility == View.VISIBLE) {
                    reportImpression(reason)
                } else {
                    pendingShow = true
                    pendingReason = reason
                }
            }
        }
    }
}
