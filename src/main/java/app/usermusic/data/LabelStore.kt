package app.usermusic.data

import app.music.UserMusic
import kotlinx.coroutines.flow.Flow

/**
 * The user music as the data layer keeps it.
 */
interface LabelStore {
    fun observeAll(): Flow<List<UserMusic>>

    suspend fun saveUserMusic(userMusic: UserMusic)

    suspend fun deleteUserMusic(userMusic: UserMusic)
}
