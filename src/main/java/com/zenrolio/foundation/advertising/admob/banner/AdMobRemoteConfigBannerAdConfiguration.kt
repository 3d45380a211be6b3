/*
 * Lets a remote configuration value replace the banner unit id at run time. At construction the
 * last value saved in preferences under the config key is restored, then a scheduled remote fetch
 * keeps any new value in memory and in preferences, and logs success, failure or timeout. getId
 * prefers that value and falls back to the constructor id.
 */
package com.zenrolio.foundation.advertising.admob.banner

import ads.banner.BannerAdView
import app.analytics.Analytics
import android.app.Activity
import android.content.Context
import com.zenrolio.foundation.advertising.admob.debug.DebugExposedProperty
import com.zenrolio.foundation.advertising.admob.logging.RemoteConfigEvents
import preferences.AppPreferences
import remoteconfig.RemoteConfigClient
import app.tasks.TaskScheduler
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds

public class AdMobRemoteConfigBannerAdConfiguration @JvmOverloads constructor(
    private val adUnitId: String,
    private val autoRefresh: Boolean = true,
    private val collapsiblePlacement: AdMobBannerAdConfiguration.CollapsiblePlacement =
        AdMobBannerAdConfiguration.CollapsiblePlacement.NONE,
    private val adRefreshIntervalSeconds: Long = 30,
    remoteConfigKey: String = "banner_id",
) : AdMobBannerAdConfiguration(adUnitId, autoRefresh, collapsiblePlacement, adRefreshIntervalSeconds) {

    private var updatedAdUnitId: String? by DebugExposedProperty(remoteConfigKey, adUnitId)

    init {
        val appPreferences = AppPreferences()
        // A missing preference yields null here, leaving getId to fall back to adUnitId until a
        // fetch succeeds.
        updatedAdUnitId = appPreferences.getStringWithDefault(remoteConfigKey, null)

        val taskScheduler = TaskScheduler(RemoteConfigClient())
        taskScheduler.timeout = 12.hours
        taskScheduler.delay = 30.seconds
        taskScheduler.successListener = { remoteValuesProvider ->
            val updatedAdUnitId = remoteValuesProvider.getString(remoteConfigKey)
            this.updatedAdUnitId = updatedAdUnitId
            appPreferences.putString(remoteConfigKey, updatedAdUnitId)
            Analytics.logEvent(
                RemoteConfigEvents.fetchComplete(remoteConfigKey, updatedAdUnitId)
            )
        }
        taskScheduler.failureListener = {
            Analytics.logEvent(
                RemoteConfigEvents.fetchError(remoteConfigKey)
            )
        }
        taskScheduler.timeoutListener = {
            Analytics.logEvent(
                RemoteConfigEvents.fetchTimeout(remoteConfigKey)
            )
        }
        taskScheduler.dispatch()
    }

    /**
     * Null or blank counts as unset, e.g. a fetched empty string gives back the constructor id.
     */
    public override fun getId(): String = updatedAdUnitId?.takeUnless { it.isBlank() } ?: adUnitId

    override fun createBannerAdView(
        activity: Activity,
        context: Context,
        width: Int,
    ): BannerAdView {
        // Overridden because the parent passes its own private adUnitId. Here the id is read on
        // each call, so only views created after a fetch use the new unit.
        return AdMobBannerAdView(
            context = context,
            adUnitId = id,
            autoRefresh = autoRefresh,
            width = width,
            collapsiblePlacement = collapsiblePlacement,
            adRefreshInterval = adRefreshIntervalSeconds.seconds,
        )
    }
}
