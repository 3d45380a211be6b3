package app.widget

import kotlinx.coroutines.flow.Flow

/**
 * The ringtone list: the user's playable music, then the system alarm sounds.
 */
interface UserMusicObservable {
    fun observe(): Flow<List<RingtoneEntry>>
}
