/*
 * Turns the name-to-URI map into RingtoneEntry objects through the observer, orders them with
 * EntryComparator and passes the sorted list to the next collector.
 */
package app.flow

import android.net.Uri
import app.widget.RingtoneEntry
import kotlinx.coroutines.flow.FlowCollector

class SortedMusicMerger(
    private val downstream: FlowCollector<List<RingtoneEntry>>,
    private val source: UserMusicObserver
) : FlowCollector<Map<String, Uri>> {

    override suspend fun emit(value: Map<String, Uri>) {
        val mergedList = source.toMusicEntries(value).sortedWith(EntryComparator())
        downstream.emit(mergedList)
    }
}
