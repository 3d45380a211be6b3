/*
 * Fetches Firebase Remote Config for one scheduled task, taking the fetch interval and defaults
 * from its TaskOptions and reporting the outcome through the options' listeners.
 */
package remoteconfig

import app.tasks.TaskOptions
import app.tasks.TimeoutTimer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import timeout.RemoteValuesProvider

/**
 * Runs one TaskScheduler dispatch against Firebase Remote Config: values fetched less than
 * options.timeout ago are reused, the dispatch's defaults answer for keys with no remote value.
 */
internal class RemoteConfigClient : TimeoutTimer() {

    override fun start(options: TaskOptions) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(options.timeout.inWholeSeconds)
                .build()
        )
        remoteConfig.setDefaultsAsync(options.defaults)
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // The provider reads the live Remote Config on each call.
                options.successListener.accept(object : RemoteValuesProvider {
                    override fun getString(key: String): String = remoteConfig.getString(key)
                    override fun getLong(key: String): Long = remoteConfig.getLong(key)
                })
            } else {
                // A failed task that carries no exception still reaches the failure listener.
                options.failureListener.onFailure(task.exception ?: IllegalStateException("Remote config fetch failed"))
            }
            // Runs after either branch.
            options.completeListener.onComplete()
        }
    }
}
