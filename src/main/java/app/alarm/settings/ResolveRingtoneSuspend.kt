/*
 * Names a picked URI, selects it as the alarm sound, records its title, and saves it as user
 * music.
 */
package app.alarm.settings

import android.net.Uri
import app.alarm.sound.AlarmSound
import usermusic.UserMusic

suspend fun RingtonePickerViewModel.resolveRingtone(uri: Uri) {
    val title = ringtoneNameExtractor.extractName(uri)

    selectSound(AlarmSound(title, uri))

    currentUri = title
    persistUserMusic.save(UserMusic(title, uri.toString(), 0))
}
