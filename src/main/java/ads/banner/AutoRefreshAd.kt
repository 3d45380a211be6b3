/*
 * Subclasses report each result through the protected notify methods, which forward it to the
 * listener. A load with auto-refresh on sets refreshPending, and every later visibility, pause or
 * resume change goes through scheduleRefresh, which drops any posted refresh and posts a new one
 * only when all four flags allow it. All timing runs on a main-looper handler.
 */
package ads.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import kotlin.time.Duration

/**
 * Base of a provider's banner view. start() requests a banner through [internalStart]; with
 * [autoRefresh] on, each loaded banner is replaced by a new request after [adRefreshInterval],
 * counted only while the banner is visible and not paused.
 */
abstract class AutoRefreshAd(
    protected val context: Context,
    private val autoRefresh: Boolean,
    private val adRefreshInterval: Duration,
) : BannerAdView {

    private var listener: AdListener2? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The same runnable instance is posted and removed, so removeCallbacks always finds a queued
     * refresh.
     */
    private val refreshRunnable = Runnable { start() }
    private var paused = false
    private var visible = true
    private var destroyed = false
    /**
     * True from a successful load until the next start(). A failed load never sets it, so the
     * timer does not retry failures.
     */
    private var refreshPending = false

    /** Asks the provider for one banner. */
    protected abstract fun internalStart()

    override fun setListener(adListener: AdListener2?) {
        listener = adListener
    }

    override fun start() {
        if (destroyed) {
            return
        }
        // Cleared here so that a visibility change during the request cannot post a second
        // refresh.
        refreshPending = false
        listener?.notifyRequested()
        internalStart()
    }

    protected fun notifyAdLoaded(provider: String) {
        listener?.notifyProvider(provider)
        if (autoRefresh) {
            refreshPending = true
            scheduleRefresh()
        }
    }

    protected fun notifyAdFailedToLoad(errorCode: Int?, message: String?) {
        listener?.notifyFailed(errorCode, message)
    }

    protected fun notifyAdClicked(provider: String) {
        listener?.notifyClicked(provider)
    }

    private fun scheduleRefresh() {
        // Removing first keeps at most one refresh queued. With a 30 s interval, hiding at 20 s
        // and showing again posts a fresh 30 s delay, so the wait restarts rather than resumes.
        handler.removeCallbacks(refreshRunnable)
        if (refreshPending && !paused && visible && !destroyed) {
            handler.postDelayed(refreshRunnable, adRefreshInterval.inWholeMilliseconds)
        }
    }

    override fun notifyVisibilityChanged(visible: Boolean) {
        this.visible = visible
        scheduleRefresh()
    }

    override fun pause() {
        paused = true
        handler.removeCallbacks(refreshRunnable)
    }

    override fun resume() {
        paused = false
        scheduleRefresh()
    }

    override fun destroy() {
        // Once set, start() and scheduleRefresh do nothing, so a destroyed view cannot be revived
        // by resume or visibility.
        destroyed = true
        listener = null
        handler.removeCallbacks(refreshRunnable)
    }
}
