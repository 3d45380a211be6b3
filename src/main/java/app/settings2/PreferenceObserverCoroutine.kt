/*
 * Wraps a SharedPreferences change listener in a cold callbackFlow: each collection registers its
 * own listener and unregisters it when collection ends.
 */
package app.settings2

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class PreferenceObserverCoroutine(
    private val preferences: AlarmPreferences,
    private val watchedKey: String
) {
    fun observe(): Flow<Unit> = callbackFlow {
        val listener = PreferenceChangeListener(watchedKey, this)

        preferences.sharedPreferences.registerOnSharedPreferenceChangeListener(listener)

        // This block also keeps the listener strongly reachable, because SharedPreferences holds
        // listeners only weakly.
        awaitClose {
            preferences.sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
