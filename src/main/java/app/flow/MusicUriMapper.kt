/*
 * Takes the playable/unplayable split, hands each unplayable entry to the observer's
 * deleteUserMusic store, then sends the playable entries on as a map from display name to parsed
 * query URI.
 */
package app.flow

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector
import usermusic.UserMusic

class MusicUriMapper(
    private val downstream: FlowCollector<Map<String, Uri>>,
    private val source: UserMusicObserver
): FlowCollector<Pair<List<UserMusic>, List<UserMusic>>> {

    override suspend fun emit(value: Pair<List<UserMusic>, List<UserMusic>>) {
        val (playableMusic, notPlayableMusic) = value
        notPlayableMusic.forEach { userMusic ->
            source.deleteUserMusic.insert(userMusic)
        }
        // associate keeps the last entry's URI when two playable entries share a display name, so
        // the map can hold fewer items than the list.
        downstream.emit(
            playableMusic.associate { userMusic ->
                userMusic.displayName to Uri.parse(userMusic.queryUri)
            }
        )
    }

}
