package app.usermusic

import app.music.model.UserMusic

/**
 * The `user_music` DAO (AppDatabase.alarmSettingsDao); UserMusicDaoImpl implements it.
 */
interface FavoriteStore {
    suspend fun insertUserMusic(userMusic: UserMusic)
}
