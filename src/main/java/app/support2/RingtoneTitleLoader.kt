/*
 * Looks up a ringtone's title through the content resolver, preferring the "title" column and then
 * the display name without its extension. It returns "Unknown" when nothing usable is found.
 */
package app.support2

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri

class RingtoneTitleLoader(
    private val provider: RingtoneDataSource,
    private val uri: Uri
) {
    suspend fun load(): String {
        val contentResolver: ContentResolver = provider.context.contentResolver
        // A failure to take persistable read permission is swallowed, so the query is still
        // attempted.
        runCatching { contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        try {
            contentResolver.query(uri, null, null, null, null).use {
                // A null cursor or an empty result is logged and yields "Unknown".
                if (it == null || !it.moveToFirst()) {
                    provider.logger.logUserActivity("No ringtone for uri: $uri")
                    return "Unknown"
                }
                val titleId = it.getColumnIndex("title")
                if (titleId != -1) {
                    return it.getString(titleId)
                } else {
                    val titleId = it.getColumnIndex("_display_name")
                    if (titleId != -1) {
                        // Use the file name without its extension
                        val filename = it.getString(titleId)
                        // The name is cut at the first dot, so "bell.alarm.mp3" gives "bell"; a
                        // name starting with a dot, such as ".mp3", is kept whole.
                        val dot = filename.indexOf(".")
                        return if (dot > 0) {
                            filename.substring(0, dot)
                        } else {
                            filename
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Query errors are logged as warnings and fall through to "Unknown", as does a row
            // with neither column.
            provider.logger.logWarning("Unable to locate title for custom ringtone: $uri", e)
        }
        return "Unknown"
    }
}
