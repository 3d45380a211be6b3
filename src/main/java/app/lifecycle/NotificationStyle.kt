package app.lifecycle

import android.os.PowerManager

/**
 * The graph's type for the alarm wake-lock service; [WakeLockHolder] is the implementation.
 */
interface NotificationStyle {
    val powerManager: PowerManager
}
