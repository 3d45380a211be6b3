package time

import android.os.SystemClock

/**
 * The clock for measuring spans (startup, purchase, ad timing): milliseconds since boot, which
 * wall-clock changes do not move.
 */
object TimeProvider {
    @JvmStatic
    fun now(): Long = SystemClock.elapsedRealtime()
}
