package app.usermusic

import app.music.model.UserMusic
import kotlinx.coroutines.flow.Flow

/**
 * The `user_music` DAO (AppDatabase.alarmSettingsDao); UserMusicDaoImpl implements it.
 */
interface FavoriteStore {
    suspend fun insertUserMusic(userMusic: UserMusic)

    fun getAllUserMusic(): Flow<List<UserMusic>>

    suspend fun deleteUserMusic(userMusic: UserMusic)
}
