package app.storage

import android.content.Context
import android.os.Build
import androidx.core.os.UserManagerCompat

/**
 * Whether the preferences once kept in device-protected storage can be moved into the regular
 * preferences now: that storage exists from Android 7, and the regular one opens only once the
 * user has unlocked the device.
 */
object MigrationGate {

    @JvmStatic
    fun isMigrationNeeded(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && UserManagerCompat.isUserUnlocked(context)
}
