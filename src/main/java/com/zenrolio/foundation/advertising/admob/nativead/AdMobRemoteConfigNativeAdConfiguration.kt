/*
 * Configures a native ad whose ad unit id can be overridden from remote config. On construction it
 * loads the last saved value for the config key from preferences. It then dispatches a scheduled
 * fetch: success updates the in-memory id, saves it under the same key and logs completion, while
 * failure and timeout are only logged. Ad units read the id lazily on every access, so units
 * created before the fetch finishes still pick up the new id.
 */
package com.zenrolio.foundation.advertising.admob.nativead

import app.analytics.Analytics
import android.content.Context
import app.tasks.TaskScheduler
import com.zenrolio.foundation.advertising.admob.R
import com.zenrolio.foundation.advertising.admob.debug.DebugExposedProperty
import com.zenrolio.foundation.advertising.admob.logging.RemoteConfigEvents
import com.zenrolio.foundation.advertising.provider.content.NativeAdUnit
import preferences.AppPreferences
import remoteconfig.RemoteConfigClient
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds

public class AdMobRemoteConfigNativeAdConfiguration constructor(
    adUnitId: String,
    expireSeconds: Int = 3000,
    private val showRemoveAds: Boolean = false,
    private val removeAdsText: Int = R.string.localization_upgrade,
    remoteConfigKey: String = "native_id"
) : AdMobNativeAdConfiguration(adUnitId, expireSeconds, showRemoveAds, removeAdsText) {

    /**
     * Holds the saved or fetched id, is declared with the config key and the constructor id, and
     * is assigned in init before any fetch runs.
     */
    private var updatedAdUnitId: String? by DebugExposedProperty(remoteConfigKey, adUnitId)

    init {
        val appPreferences = AppPreferences()
        // Assigning null here makes createAdUnit fall back to the constructor id until a fetch
        // succeeds.
        updatedAdUnitId = appPreferences.getStringWithDefault(remoteConfigKey, null)

        val remoteConfigClient = RemoteConfigClient()
        TaskScheduler(remoteConfigClient).apply {
            timeout = 12.hours
            delay = 30.seconds
            // The fetched string is saved and logged even if it is blank; the getter in
            // createAdUnit then ignores it.
            successListener = { remoteValuesProvider ->
                val fetchedAdUnitId = remoteValuesProvider.getString(remoteConfigKey)
                this@AdMobRemoteConfigNativeAdConfiguration.updatedAdUnitId = fetchedAdUnitId
                appPreferences.putString(remoteConfigKey, fetchedAdUnitId)
                Analytics.logEvent(RemoteConfigEvents.fetchComplete(remoteConfigKey, fetchedAdUnitId))
            }
            failureListener = { Analytics.logEvent(RemoteConfigEvents.fetchError(remoteConfigKey)) }
            timeoutListener = { Analytics.logEvent(RemoteConfigEvents.fetchTimeout(remoteConfigKey)) }
        }.dispatch()
    }

    public override fun createAdUnit(context: Context): NativeAdUnit =
        object : AdMobNativeAdUnit(context, showRemoveAds, removeAdsText) {
            // For example, a fetched "" or a null value yields the constructor id, while a fetched
            // "abc" yields "abc".
            override val adUnitId: String
                get() = updatedAdUnitId?.takeUnless { it.isBlank() } ?: this@AdMobRemoteConfigNativeAdConfiguration.adUnitId
        }
}
