package app.advertising.execution

import android.app.Activity

/**
 * One ad SDK's start-up step, queued in [ProviderRegistry] and run by the first ads activity.
 * initialize suspends until the SDK is ready; onCanceled is called when it timed out.
 */
interface AdInitializer {
    suspend fun initialize(activity: Activity)

    fun onCanceled()
}
