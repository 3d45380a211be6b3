/*
 * Builds PendingIntents for activities and broadcasts on the application context read from
 * AppLovinBridge, and adds FLAG_IMMUTABLE to each one. Both methods decode the low two bits of
 * requestCodeFlags the same way: bit 1 forces request code 0, and bit 2 drops the update flags
 * before the platform factory is called.
 */
package app.pendingintents

import android.app.PendingIntent
import android.content.Intent
import settings.AppLovinBridge

object PendingIntents {

    /**
     * Read once when the object is first used, so every PendingIntent built here comes from the
     * application context and not from an activity.
     */
    val appContext = AppLovinBridge.getApplicationContext()

    // Bit 1 of requestCodeFlags falls back to request code 0, bit 2 to the default flags.
    fun getActivityIntent(
        requestCode: Int,
        requestCodeFlags: Int,
        intent: Intent,
    ): PendingIntent {
        val shouldHaveRequestCode = (requestCodeFlags and 1) == 0
        val requestCodeWithNoFlags = if (shouldHaveRequestCode) {
            requestCode
        } else {
            0
        }
        val updateFlags =
            if ((requestCodeFlags and 2) == 0) {
                // Example: requestCodeFlags 1 keeps these two flags but uses request code 0;
                // requestCodeFlags 3 leaves only FLAG_IMMUTABLE, with request code 0.
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                0
            }
        return PendingIntent.getActivity(
            appContext,
            requestCodeWithNoFlags,
            intent,
            PendingIntent.FLAG_IMMUTABLE or updateFlags,
            null,
        )
    }

    fun getBroadcastIntent(
        intent: Intent,
        requestCode: Int,
        flags: Int,
        requestCodeFlags: Int,
    ): PendingIntent {
        val shouldHaveRequestCode = (requestCodeFlags and 1) == 0
        val requestCodeWithNoFlags = if (shouldHaveRequestCode) {
            requestCode
        } else {
            0
        }
        // Unlike getActivityIntent, bit 2 here discards the caller's own flags instead of a fixed
        // pair; FLAG_IMMUTABLE is still added below.
        val flagsWithoutRequestCodeFlags = if ((requestCodeFlags and 2) != 0) {
            0
        } else {
            flags
        }
        return PendingIntent.getBroadcast(
            appContext,
            requestCodeWithNoFlags,
            intent,
            flagsWithoutRequestCodeFlags or PendingIntent.FLAG_IMMUTABLE,
        )
    }
}
