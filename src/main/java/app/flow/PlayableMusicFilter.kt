/*
 * Opens a MediaPlayer data source for each entry's query URI to sort entries into playable and
 * unplayable lists, then emits both as one pair. Each list keeps the input order, and every entry
 * lands in exactly one of them.
 */
package app.flow

import android.media.MediaPlayer
import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector
import usermusic.UserMusic

// Splits the music into entries whose source can still be opened and those that can't.
class PlayableMusicFilter(
    private val downstream: FlowCollector<Pair<List<UserMusic>, List<UserMusic>>>,
    private val source: UserMusicObserver
): FlowCollector<List<UserMusic>> {

    override suspend fun emit(value: List<UserMusic>) {
        val playableMusic = mutableListOf<UserMusic>()
        val notPlayableMusic = mutableListOf<UserMusic>()
        value.forEach { userMusic ->
            val mediaPlayer = MediaPlayer()
            try {
                // Only setDataSource is tried, with no prepare, and any exception it throws puts
                // the entry in the unplayable list.
                mediaPlayer.setDataSource(source.context, Uri.parse(userMusic.queryUri))
                playableMusic.add(userMusic)
            } catch (e: Exception) {
                notPlayableMusic.add(userMusic)
            } finally {
                // Runs after both outcomes, so each probe's player is released before the next
                // entry creates its own.
                mediaPlayer.release()
            }
        }
        downstream.emit(Pair(playableMusic, notPlayableMusic))
    }

}
