package app.time

import android.os.SystemClock

/**
 * The monotonic clock that startup times are measured with.
 */
object TimeProvider {
    /** Milliseconds since boot, including deep sleep. */
    fun now(): Long = SystemClock.elapsedRealtime()
}
