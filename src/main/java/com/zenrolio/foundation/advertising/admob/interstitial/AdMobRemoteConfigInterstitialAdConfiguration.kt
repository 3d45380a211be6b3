package com.zenrolio.foundation.advertising.admob.interstitial

import app.analytics.Analytics
import android.app.Activity
import com.zenrolio.foundation.advertising.IAdExecutionContext
import com.zenrolio.foundation.advertising.admob.debug.DebugExposedProperty
import com.zenrolio.foundation.advertising.admob.logging.RemoteConfigEvents
import com.zenrolio.foundation.advertising.provider.content.InterstitialAdUnit
import preferences.AppPreferences
import remoteconfig.RemoteConfigClient
import app.support.SharedHelpersAdIds
import app.tasks.TaskScheduler
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds

/**
 * This class defines Admob Fullscreen ad configuration with support for remote ad unit ids and
 * frequency capping.
 */
class AdMobRemoteConfigInterstitialAdConfiguration
/**
 * Creates an instance of [AdMobRemoteConfigInterstitialAdConfiguration].
 *
 * @param adUnitId                     the local ad unit id to be used when a remote one isn't defined.
 * @param isPoststitial                a value indicating whether the ad is a postitial.
 * @param frequencyCapSeconds          the default minimum delay in seconds, which should pass since showing (or dismissing) a previous ad,
 * has to pass before this ad can be displayed again.
 * @param expireSeconds                the amount of time, in seconds, which needs to pass before this ad is considered as "expired" and
 * will no longer open.
 * @param remoteConfigInterstitialKey  the remote config key, which contains the ad unit id, to be used for interstitial ads.
 * @param remoteConfigPostitialKey     the remote config key, which contains the ad unit id, to be used for postitial ads.
 */
@JvmOverloads
constructor(
    adUnitId: String,
    private val isPoststitial: Boolean,
    frequencyCapSeconds: Int = 60,
    expireSeconds: Int = 50 * 60,
    remoteConfigInterstitialKey: String = "interstitial_id",
    remoteConfigPostitialKey: String = "postitial_id"
) : AdMobInterstitialAdConfiguration(adUnitId, isPoststitial, frequencyCapSeconds, expireSeconds) {

    // The key is fixed at construction and also prefixes the frequency-cap key, e.g.
    // "interstitial_id_freq".
    private val remoteConfigKey: String =
        if (isPoststitial) remoteConfigPostitialKey else remoteConfigInterstitialKey

    // Delegated so every assignment also refreshes the debug menu entry.
    private var updatedAdUnitId: String? by DebugExposedProperty(remoteConfigKey, adUnitId)

    // 0 means no remote cap; getFrequencyCapSeconds() then falls back to the configured default.
    private var updatedFrequencyCapSeconds: Int = 0

    override fun createAdUnit(
        activity: Activity,
        adExecutionContext: IAdExecutionContext
    ): InterstitialAdUnit {
        return object : AdMobInterstitialAdUnit(activity, adExecutionContext, isPoststitial) {
            override fun getAdUnitId(): String {
                // Read on every call, so an id fetched after this ad unit was created is still
                // used. A null or blank remote id falls back to the local one.
                val currentAdUnitId = updatedAdUnitId?.ifBlank { null }
                    ?: this@AdMobRemoteConfigInterstitialAdConfiguration.adUnitId

                // The debug menu's AdUnitIds sheet shows the id in use; the postitial is the timer stop's.
                if (isPoststitial) SharedHelpersAdIds.timerStopInterstitialId = currentAdUnitId
                else SharedHelpersAdIds.interstitialId = currentAdUnitId
                return currentAdUnitId
            }
        }
    }

    /**
     * Gets new frequency cap set by remote config. When value haven't set yet returns
     * frequency cap, set by application.
     *
     * @return updated frequency cap value.
     */
    override fun getFrequencyCapSeconds(): Int {
        // Read once so the check and the returned value use the same snapshot.
        val updatedFrequencyCapSeconds = updatedFrequencyCapSeconds
        return if (updatedFrequencyCapSeconds != 0)
            updatedFrequencyCapSeconds
        else
            super.getFrequencyCapSeconds()
    }

    /**
     * Loads the last saved ad unit id and frequency cap, then fetches updated values from remote config.
     */
    init {
        val frequencyCapKey = "${remoteConfigKey}_freq"

        val preferences = AppPreferences()
        // Last saved values are loaded first, so ads created before the fetch completes use them.
        updatedAdUnitId = preferences.getStringWithDefault(remoteConfigKey, null)
        updatedFrequencyCapSeconds = preferences.getInt(0, frequencyCapKey)

        TaskScheduler(RemoteConfigClient()).run {
            timeout = 12.hours
            delay = 30.seconds

            successListener = { remoteValuesProvider ->
                // Fetching ad unit id and saving the update
                val adUnitId = remoteValuesProvider.getString(remoteConfigKey)
                updatedAdUnitId = adUnitId
                preferences.putString(remoteConfigKey, adUnitId)

                // Fetching frequency cap and saving the update
                updatedFrequencyCapSeconds = remoteValuesProvider.getLong(frequencyCapKey).toInt()
                preferences.putInt(updatedFrequencyCapSeconds, frequencyCapKey)

                RemoteConfigEvents.fetchComplete(remoteConfigKey, adUnitId)
                    .run(Analytics::logEvent)
            }

            // Failure and timeout only log, so the cached values stay in effect.
            failureListener = {
                RemoteConfigEvents.fetchError(remoteConfigKey).run(Analytics::logEvent)
            }

            timeoutListener = {
                RemoteConfigEvents.fetchTimeout(remoteConfigKey).run(Analytics::logEvent)
            }

            // Dispatched only after all listeners are assigned, so no result goes unhandled.
            dispatch()
        }
    }

}
