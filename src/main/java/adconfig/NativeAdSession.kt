package adconfig

import adcontext.AdContext
import com.zenrolio.foundation.advertising.provider.content.AdReadyListener
import com.zenrolio.foundation.advertising.provider.content.NativeAdsDispatcher
import logging.Logger

/**
 * The running state of one native ad unit. startTime 0 means it was never started; the
 * dispatcher is built when it starts, on [requestParams] (the main-thread context).
 */
class NativeAdSession(
    val configuration: AdConfiguration,
    val requestParams: AdContext,
    val updateOnResume: Boolean,
    val usageLogger: Logger,
) {
    var startTime = 0L
    var dispatcher: NativeAdsDispatcher? = null
    var listener: AdReadyListener? = null

    /** A new dispatcher starts running, not paused. */
    val dispatcherFlag = false

    fun onAdReady() {
        listener?.onAdReady(true)
    }
}
