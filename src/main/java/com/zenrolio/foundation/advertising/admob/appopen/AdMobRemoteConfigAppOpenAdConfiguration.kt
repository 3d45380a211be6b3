/*
 * Extends the app open configuration so the ad unit ID can come from remote config. Construction
 * loads the last stored value from preferences and dispatches a remote config fetch. A successful
 * fetch updates both the in-memory value and the stored value. Presenters it creates fall back to
 * the constructor ID whenever the current value is null or blank.
 */
package com.zenrolio.foundation.advertising.admob.appopen

import app.appopen.ActivityPresenter
import app.tasks.TaskScheduler
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds
import remoteconfig.RemoteConfigClient
import preferences.AppPreferences
import com.zenrolio.foundation.advertising.admob.debug.DebugExposedProperty
import com.zenrolio.foundation.advertising.admob.logging.RemoteConfigEvents
import app.analytics.Analytics

public class AdMobRemoteConfigAppOpenAdConfiguration
    public constructor(
        private val adUnitId: String,
        frequencyCapSeconds: Int = 60,
        minBackgroundDurationSeconds: Int = 0,
        remoteConfigKey: String = "appopen_id",
    ) : AdMobAppOpenAdConfiguration(adUnitId, frequencyCapSeconds, minBackgroundDurationSeconds) {
        private var updatedAdUnitId: String? by DebugExposedProperty(remoteConfigKey, adUnitId)

        init {
            val provider = AppPreferences()
            // Seeds from the value saved by an earlier fetch, so an ID fetched earlier is used
            // before this run's fetch completes.
            updatedAdUnitId = provider.getStringWithDefault(remoteConfigKey, null)

            val scheduler = TaskScheduler(RemoteConfigClient())
            scheduler.timeout = 12.hours
            scheduler.delay = 30.seconds
            // Persisting the fetched value lets the next launch start with it.
            scheduler.successListener = { remoteValuesProvider ->
                val configValue = remoteValuesProvider.getString(remoteConfigKey)
                updatedAdUnitId = configValue
                provider.putString(remoteConfigKey, configValue)
                Analytics.logEvent(
                    RemoteConfigEvents.fetchComplete(
                        remoteConfigKey,
                        configValue,
                    ),
                )
            }
            scheduler.failureListener = { Analytics.logEvent(RemoteConfigEvents.fetchError(remoteConfigKey)) }
            scheduler.timeoutListener = { Analytics.logEvent(RemoteConfigEvents.fetchTimeout(remoteConfigKey)) }
            scheduler.dispatch()
        }

        override fun createAdUnit(): ActivityPresenter = object : AdMobAppOpenAdUnit() {
            // The value is read on each call, so a fetch completing later also changes units
            // already created; a blank or null value falls back to adUnitId.
            override fun getAdUnitId(): String = updatedAdUnitId.takeIf { !it.isNullOrBlank() } ?: adUnitId
        }
    }
