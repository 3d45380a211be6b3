package app.widget

import usermusic.UserMusic

/**
 * Removes one entry from the stored user music (UserMusicObserver's deleteUserMusic).
 */
interface WidgetStore {
    suspend fun insert(userMusic: UserMusic)
}
