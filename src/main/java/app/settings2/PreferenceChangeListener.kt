/*
 * Forwards a Unit signal into the producer's channel when the watched key changes; other keys and
 * a null key never match.
 */
package app.settings2

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope

class PreferenceChangeListener(
    private val watchedKey: String,
    private val targetFlow: ProducerScope<Unit>
) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == watchedKey) {
            targetFlow.trySend(Unit)
        }
    }
}
