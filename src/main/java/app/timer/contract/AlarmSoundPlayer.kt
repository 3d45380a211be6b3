package app.timer.contract

import app.timer5.TimerModel

/**
 * Reads one stored timer by id.
 */
interface AlarmSoundPlayer {
    /** Returns null when no timer is stored under [id]. */
    suspend fun getTimer(id: Int): TimerModel?
}
