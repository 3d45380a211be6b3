package flow.collect

import app.music.UserMusic
import app.music.model.UserMusic as UserMusicEntity
import kotlinx.coroutines.flow.FlowCollector

public class UserMusicListCollector(
    private val userMusicListCollector: FlowCollector<List<UserMusic>>,
    private val userMusicKotlinExtensions: FavoriteMapper
) : FlowCollector<List<UserMusicEntity>> {
    /**
     * Each entity becomes a UserMusic with the same name, uri and index; list order is kept.
     */
    override suspend fun emit(value: List<UserMusicEntity>) {
        userMusicListCollector.emit(value.map { userMusicKotlinExtensions.toData(it)
        })
    }
}
