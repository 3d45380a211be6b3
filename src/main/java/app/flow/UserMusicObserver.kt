/*
 * Builds a cold flow of ringtone entries. Each list from the label store is mapped to domain music
 * and probed for playability. Unplayable entries go to deleteUserMusic, and the rest are keyed by
 * name, sorted and followed by the system alarm sounds. The context and deleteUserMusic fields are
 * public and are read by the pipeline stages. Nothing runs until the returned flow is collected.
 */
package app.flow

import android.content.Context
import android.net.Uri
import app.widget.RingtoneEntry
import app.widget.UserMusicObservable
import app.widget.WidgetPreferences
import app.widget.WidgetStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import usermusic.UserMusic

class UserMusicObserver(
    val context: Context,
    private val observeAllUserMusic: WidgetPreferences,
    val deleteUserMusic: WidgetStore
) : UserMusicObservable {

    override fun observe(): Flow<List<RingtoneEntry>> {
        // Throws ClassCastException when observe is called if the injected WidgetPreferences is
        // not a UserMusicRepository.
        val repository = observeAllUserMusic as UserMusicRepository
        val dataUserMusicFlow = repository.dataStore.observeAll()
        val userMusicFlow = object : Flow<List<UserMusic>> {
            override suspend fun collect(collector: FlowCollector<List<UserMusic>>) {
                // flowOn places only this store observation and its mapping on the IO dispatcher.
                dataUserMusicFlow.collect(UserMusicDomainMapper(collector, repository.userMusicMapper))
            }
        }.flowOn(repository.dispatcherProvider.io)
        // Unplayable music is deleted, the rest is sorted and followed by the system sounds.
        return object : Flow<List<RingtoneEntry>> {
            override suspend fun collect(collector: FlowCollector<List<RingtoneEntry>>) {
                // The stages are nested, so each store emission passes through the filter, URI
                // mapper, sorter and ringtone merger in the collector's own context, and the
                // collector receives exactly one list per emission.
                userMusicFlow.collect(
                    PlayableMusicFilter(
                        MusicUriMapper(
                            SortedMusicMerger(
                                RingtoneMusicMerger(collector, this@UserMusicObserver),
                                this@UserMusicObserver
                            ),
                            this@UserMusicObserver
                        ),
                        this@UserMusicObserver
                    )
                )
            }
        }
    }

    /**
     * Keeps the map's iteration order, and presizing to uriMap.size avoids growing the list.
     */
    fun toMusicEntries(uriMap: Map<String, Uri>): ArrayList<RingtoneEntry> {
        val entryList = ArrayList<RingtoneEntry>(uriMap.size)
        for ((title, uri) in uriMap) {
            entryList.add(RingtoneEntry(title, uri.toString()))
        }
        return entryList
    }

}
