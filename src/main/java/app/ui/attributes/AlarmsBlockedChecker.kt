package app.ui.attributes

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import app.alarm.sound.VolumeLevel
import app.compat.Preferences

object AlarmsBlockedChecker {

    /**
     * True when Do Not Disturb runs in priority mode and its policy does not let through the
     * sounds of the stream the alarm plays on (alarms, media or system sounds). Total silence is
     * a reason of its own and is not reported here.
     */
    fun isAlarmsBlocked(context: Context, preferences: Preferences): Boolean {
        // The per-category policy of these three streams exists from Android 9.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
            ?: error("The service NotificationManager could not be retrieved.")
        if (notificationManager.currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_PRIORITY) return false
        val category = when (VolumeLevel.valueOf(preferences.alarmStream)) {
            VolumeLevel.ALARM -> NotificationManager.Policy.PRIORITY_CATEGORY_ALARMS
            VolumeLevel.MEDIA -> NotificationManager.Policy.PRIORITY_CATEGORY_MEDIA
            VolumeLevel.SYSTEM -> NotificationManager.Policy.PRIORITY_CATEGORY_SYSTEM
        }
        return notificationManager.notificationPolicy.priorityCategories and category == 0
    }

    /**
     * Hooks the application calls around attaching its base context. Nothing in the tree does work
     * at these points yet, so they only mark where it goes.
     */
    fun onBeforeAttach(base: Context) = Unit

    fun onAfterAttach(base: Context) = Unit
}
