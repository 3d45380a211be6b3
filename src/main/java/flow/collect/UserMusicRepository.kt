package flow.collect

import app.support2.DispatcherProvider
import app.usermusic.UserMusicDao
import app.music.UserMusic
import app.music.model.UserMusic as UserMusicEntity
import app.usermusic.FavoriteStore
import kotlinx.coroutines.withContext

public class UserMusicRepository(
    private val userMusicDao: UserMusicDao,
    private val dispatcherProvider: DispatcherProvider,
    private val userMusicMapper: FavoriteMapper
) : FavoriteStore {

    override suspend fun saveUserMusic(userMusic: UserMusic) {
        // Only building the entity runs on the io dispatcher; the dao insert below runs in the
        // caller's context.
        val userMusicEntity = withContext(dispatcherProvider.io) { UserMusicEntity(userMusic.id, userMusic.title, userMusic.uri)
        }
        userMusicDao.insertUserMusicLambda(userMusicEntity)
    }
}
