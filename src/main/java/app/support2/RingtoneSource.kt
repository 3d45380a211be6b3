package app.support2

import android.net.Uri

/**
 * Names the sound behind a ringtone or user music uri (RingtoneDataSource).
 */
interface RingtoneSource {
    /** The sound's title, or "Unknown" when the uri yields none. */
    suspend fun extractName(uri: Uri): String
}
