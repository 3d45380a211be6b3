package app.purchase2

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.analytics.EventBuilder
import app.compat.Preferences

/**
 * The AppOpen event's parameters: the alarm settings the user starts with and whether the app may
 * post notifications.
 */
class ActionCallback(
    private val preferences: Preferences,
    private val context: Context,
) : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.add(builder.param("sound", preferences.isAlarmSoundEnabled))
        builder.add(builder.param("vibration", preferences.isAlarmVibrationEnabled))
        builder.add(builder.param("notifications", NotificationManagerCompat.from(context).areNotificationsEnabled()))
    }
}
