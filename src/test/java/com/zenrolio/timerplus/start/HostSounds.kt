package com.zenrolio.timerplus.start

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

/**
 * Host part: the device's media store for sounds, as the "media" content provider. It lists the
 * given system alarm sounds (what RingtoneManager reads) and answers a picked file's title (the
 * files a user's file picker offers). Nothing else is stored; the media player plays any source.
 */
class HostSounds(private val alarms: List<String>, private val files: List<String>) : ContentProvider() {

    /** The content uri of the picked file with [index] among the files. */
    fun fileUri(index: Int): Uri = Uri.parse("content://media/external/audio/media/${FILE_IDS + index}")

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val path = uri.path.orEmpty()
        // RingtoneManager asks for _id, title, the base uri and the title key, in that order.
        if (path == "/internal/audio/media") {
            return MatrixCursor(projection ?: arrayOf("_id", "title", "uri", "title_key")).apply {
                alarms.forEachIndexed { i, title -> addRow(arrayOf<Any>(i + 1, title, "content://media/internal/audio/media", title)) }
            }
        }
        val id = uri.lastPathSegment?.toIntOrNull()
        val file = id?.let { files.getOrNull(it - FILE_IDS) }
        if (path.startsWith("/external/audio/media/") && file != null) {
            return MatrixCursor(arrayOf("_id", "title", "_display_name")).apply { addRow(arrayOf<Any>(id, file, "$file.mp3")) }
        }
        return MatrixCursor(projection ?: arrayOf("_id"))
    }

    override fun getType(uri: Uri): String = "audio/mpeg"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    private companion object {
        const val FILE_IDS = 101
    }
}
