/*
 * Holds a sound's display name with its uri, and equality compares both.
 */
package app.alarm.sound

import android.net.Uri

data class AlarmSound(
    val name: String,
    val uri: Uri
)
