/*
 * Holds the PowerManager, failing at construction if it cannot be obtained, and a nullable wake
 * lock slot that starts empty.
 */
package app.lifecycle

import android.content.Context
import android.os.PowerManager
import androidx.core.content.getSystemService

class WakeLockHolder(private val context: Context) : NotificationStyle {
    override val powerManager = context.getSystemService<PowerManager>()
        ?: error("The service PowerManager could not be retrieved.")
    var wakeLock: PowerManager.WakeLock? = null

    companion object
}
