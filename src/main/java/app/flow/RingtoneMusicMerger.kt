/*
 * Queries the system alarm sounds through RingtoneManager, builds a title-to-URI map from the
 * cursor rows, turns it into entries through the observer and emits the incoming list with those
 * entries appended.
 */
package app.flow

import android.media.RingtoneManager
import android.net.Uri
import app.widget.RingtoneEntry
import kotlinx.coroutines.flow.FlowCollector

// Appends the system alarm sounds to the user's music.
class RingtoneMusicMerger(
    private val downstream: FlowCollector<List<RingtoneEntry>>,
    private val source: UserMusicObserver
) : FlowCollector<List<RingtoneEntry>> {

    override suspend fun emit(value: List<RingtoneEntry>) {
        val context = source.context
        val allSources = mutableMapOf<String, Uri>()
        val ringtoneManager = RingtoneManager(context).apply {
            setType(RingtoneManager.TYPE_ALARM)
        }
        // runCatching swallows any failure in the query or the row reads, so allSources keeps only
        // the rows read before it, possibly none, and the emit still happens.
        runCatching {
            ringtoneManager.cursor.let { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getString(RingtoneManager.ID_COLUMN_INDEX)
                    val name = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)
                    val prefix = cursor.getString(RingtoneManager.URI_COLUMN_INDEX)
                    // The URI column holds the collection URI without the row id, so the id is
                    // appended: a prefix P and an id 12 give P/12.
                    val fullPrefix = Uri.parse("$prefix/$id")
                    // Titles are the map keys, so a later alarm with the same title replaces the
                    // earlier one.
                    allSources[name] = fullPrefix
                }
                cursor.close()
            }
        }

        val mappedSources = source.toMusicEntries(allSources)
        // The alarm sounds follow the user's entries and are not sorted.
        val mergedList = value + mappedSources
        downstream.emit(mergedList)
    }
}
