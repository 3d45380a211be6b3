package app.widget

import usermusic.UserMusic

/**
 * Stores one entry of user music.
 */
interface WidgetSaver {
    suspend fun save(userMusic: UserMusic)
}
