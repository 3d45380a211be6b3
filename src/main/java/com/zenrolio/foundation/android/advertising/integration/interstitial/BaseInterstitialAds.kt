/*
 * Keeps one InterstitialAdSession per ad unit ID, built from the configs passed in, and pauses or
 * resumes their dispatchers along with the application lifecycle unless paused is set. Show times
 * kept in lastShownTimestamps feed getRemainingFrequencyCap, which reports how many seconds remain
 * before a unit may be shown again. The companion's init adds a debug menu switch when the class
 * is first loaded.
 */
package com.zenrolio.foundation.android.advertising.integration.interstitial

import android.os.Handler
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zenrolio.foundation.android.ZenrolioApplication
import app.security.DebugMenu
import listeners.InterstitialLoadListener
import logging.LogLevel
import logging.LoggerFactory
import preferences.AppPreferences
import preferences.DispatcherFactory

/**
 * Helper class, which allows managing interstitial ads
 */
abstract class BaseInterstitialAds(vararg adConfigs: InterstitialAdConfig) {

    /**
     * Keyed by adUnitId; if two configs share an ID, the later session replaces the earlier one.
     */
    val adsByUnitId = HashMap<String, InterstitialAdSession>()
    /**
     * Values are SystemClock.elapsedRealtime() milliseconds taken at show time; a unit with no
     * entry has no cap pending.
     */
    val lastShownTimestamps = HashMap<String, Long>()
    val preferences = AppPreferences()

    val handler = Handler()
    /**
     * Exposed as a plain Java field rather than through a getter and setter.
     */
    @JvmField
    var isShowing = false
    val activityCallbacks = InterstitialActivityCloser(this)
    /**
     * When true, the lifecycle observer below skips both pause and resume, so the dispatchers stay
     * as they are.
     */
    var paused = false

    init {
        // Fails at construction, because an instance with no configs would have no ad unit to
        // serve.
        if (adConfigs.isEmpty()) {
            throw RuntimeException("No interstitial configurations were provided!")
        }
        // One factory is shared by every session built in the loop below.
        val dispatcherFactory = DispatcherFactory()
        adConfigs.forEach {
            val adSession = InterstitialAdSession(it, dispatcherFactory, logger)
            adsByUnitId[it.adUnitId] = adSession
            adSession.listener = InterstitialLoadListener(false, this, it)
        }

        // Observes the application's lifecycle, so pauses and resumes of the app as a whole reach
        // all sessions.
        ZenrolioApplication.getInstance().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                if (paused) return
                resumeAll()
            }

            override fun onPause(owner: LifecycleOwner) {
                if (paused) return
                pauseAll()
            }
        })
    }

    /**
     * Returns the seconds still to wait, and zero or less once the cap has passed; for example, a
     * 60 s cap and a show 45,500 ms ago give 45 elapsed seconds and a result of 15.
     */
    fun getRemainingFrequencyCap(config: InterstitialAdConfig): Long {
        val lastShownTimestamp = lastShownTimestamps[config.adUnitId] ?: return 0
        val currentTimestamp = SystemClock.elapsedRealtime()
        // If the clock reads earlier than the stored show time, the stamp cannot be trusted, so no
        // wait is reported.
        if (currentTimestamp < lastShownTimestamp) {
            logger.warn("Detected system time reset or incorrect interstitial/poststitial display ad timestamp.")
            return 0
        }
        // Integer division drops the fraction, so 45.9 s counts as 45 s.
        val timeElapsed = (currentTimestamp - lastShownTimestamp) / 1000
        return config.frequencyCapSeconds - timeElapsed
    }

    fun pauseAll() {
        // Stopped sessions are left alone, and a session with no dispatcher is skipped by the safe
        // call.
        adsByUnitId.forEach { (_, adSession) ->
            if (!adSession.isStopped) {
                adSession.dispatcher?.pause()
            }
        }
    }

    fun resumeAll() {
        adsByUnitId.forEach { (_, adSession) ->
            if (!adSession.isStopped) {
                adSession.dispatcher?.resume()
            }
        }
    }

    /**
     * Looks up by unit ID only, so a config that was never passed to the constructor throws.
     */
    fun getAdForConfiguration(config: InterstitialAdConfig) =
        adsByUnitId[config.adUnitId] ?: throw RuntimeException("Unknown Ad unit ID!")

    companion object {
        @JvmField
        val logger = LoggerFactory.create("BaseInterstitialAds", LogLevel.Info)

        // Runs once per process when the companion is initialized, however many instances are
        // created.
        init {
            DebugMenu.addSwitch(
                DebugMenu.adsCategory,
                "Disable frequency cap for Interstitial",
                key = "DEBUG_MENU_DISABLE_FREQ_CAP_INTER"
            )
        }
    }
}
