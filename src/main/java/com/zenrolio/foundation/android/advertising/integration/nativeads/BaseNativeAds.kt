/*
 * Creates one NativeAdSession per config, keyed by ad unit ID, and pauses or resumes all of their
 * dispatchers as the application goes to the background or foreground, unless paused is set. The
 * secondary constructor supplies updateOnResume false and an Info-level logger named
 * "BaseNativeAds".
 */
package com.zenrolio.foundation.android.advertising.integration.nativeads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zenrolio.foundation.advertising.provider.content.AdReadyListener
import com.zenrolio.foundation.android.ZenrolioApplication
import adconfig.AdConfiguration
import adconfig.NativeAdSession
import preferences.DispatcherFactory
import logging.LogLevel
import logging.Logger
import logging.LoggerFactory

/**
 * Helper class, which allows managing native ads
 */
open class BaseNativeAds(
    updateOnResume: Boolean,
    val logger: Logger,
    vararg adConfigs: AdConfiguration
) {

    /**
     * If two configs share an ad unit ID, the later session replaces the earlier one.
     */
    val adsByUnitId = HashMap<String, NativeAdSession>()
    var paused = false

    init {
        // Fails at construction, because an instance with no configs would manage nothing.
        if (adConfigs.isEmpty()) {
            throw RuntimeException("No native configurations were provided!")
        }
        val dispatcherFactory = DispatcherFactory()
        adConfigs.forEach {
            val adSession = NativeAdSession(it, dispatcherFactory, updateOnResume, logger)
            adsByUnitId[it.adUnitId] = adSession
            // Each session starts with an empty ready listener, so readiness is not acted on here.
            adSession.listener = AdReadyListener { }
        }
        ZenrolioApplication.getInstance().lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onResume(owner: LifecycleOwner) {
                // When paused is true, lifecycle changes leave the dispatchers untouched.
                if (paused) return
                resumeAll()
            }

            override fun onPause(owner: LifecycleOwner) {
                if (paused) return
                pauseAll()
            }
        })
    }

    constructor(vararg adConfigs: AdConfiguration) : this(
        false, LoggerFactory.create("BaseNativeAds", LogLevel.Info), *adConfigs
    )

    fun pauseAll() {
        // Every session is paused with no stopped check; sessions with no dispatcher are skipped
        // by the safe call.
        for ((_, adSession) in adsByUnitId) {
            adSession.dispatcher?.pause()
        }
    }

    fun resumeAll() {
        // Mirrors pauseAll, resuming every session's dispatcher if it has one.
        for ((_, adSession) in adsByUnitId) {
            adSession.dispatcher?.resume()
        }
    }
}
