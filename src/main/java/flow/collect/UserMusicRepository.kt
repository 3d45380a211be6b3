/*
 * Stores user music through a DAO, converting between data-layer UserMusic and its entity form
 * with FavoriteMapper. Saves and deletes map to an entity on the io dispatcher, then call the DAO.
 * observeAll maps every emitted entity list back to data objects, separately for each collection.
 */
package flow.collect

import app.support2.DispatcherProvider
import app.music.UserMusic
import app.music.model.UserMusic as UserMusicEntity
import app.usermusic.FavoriteStore
import app.usermusic.data.LabelStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

public class UserMusicRepository(
    private val userMusicDao: FavoriteStore,
    private val dispatcherProvider: DispatcherProvider,
    private val userMusicMapper: FavoriteMapper
) : LabelStore {

    override suspend fun saveUserMusic(userMusic: UserMusic) {
        // Only the mapping runs on the io dispatcher; the insert call itself runs in the caller's
        // context.
        val userMusicEntity = withContext(dispatcherProvider.io) { userMusicMapper.toEntity(userMusic)
        }
        userMusicDao.insertUserMusic(userMusicEntity)
    }

    /**
     * Each collection wraps the downstream in a UserMusicListCollector, which maps every list of
     * entities to data-layer music.
     */
    override fun observeAll(): Flow<List<UserMusic>> = object : Flow<List<UserMusic>> {
        override suspend fun collect(collector: FlowCollector<List<UserMusic>>) {
            userMusicDao.getAllUserMusic().collect(UserMusicListCollector(collector, userMusicMapper))
        }
    }

    override suspend fun deleteUserMusic(userMusic: UserMusic) {
        val userMusicEntity = withContext(dispatcherProvider.io) { userMusicMapper.toEntity(userMusic) }
        userMusicDao.deleteUserMusic(userMusicEntity)
    }
}
