package app.settings2

import kotlinx.coroutines.flow.StateFlow

/**
 * Tells why timer alarms may not be heard right now: the first reason found, or null while the app
 * is in the background or nothing silences them.
 */
interface VolumeChangeListener {
    val silenceReason: StateFlow<AdController?>
}
