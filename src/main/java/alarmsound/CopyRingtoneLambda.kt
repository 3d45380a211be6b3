/*
 * Applies a sound picked by URI to the timer being edited, names it through the view model's
 * ringtone source and stores it as user music.
 */
package alarmsound

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import usermusic.UserMusic
import app.alarm.sound.AlarmSound

class CopyRingtoneLambda(
    private val viewModel: TimerEditViewModel,
    private val soundUri: Uri
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val uri = soundUri

        val sound = viewModel.ringtoneNameExtractor.extractName(uri)

        viewModel.setAlarmSound(
            AlarmSound(
                name = sound,
                uri = uri
            )
        )

        // RingtoneListUpdater reads and clears this name on its next run, then previews the list
        // item with that name.
        viewModel.pendingSoundName = sound
        viewModel.useCases.persistUserMusic.save(
            UserMusic(sound, uri.toString(), 0)
        )
    }
}
