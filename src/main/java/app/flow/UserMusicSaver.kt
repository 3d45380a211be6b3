/*
 * Saves one domain UserMusic. The conversion to the stored form runs on the IO dispatcher, and
 * saveUserMusic is then called after withContext returns, in the caller's own context.
 */
package app.flow

import app.usermusic.data.LabelStore
import app.usermusic.data.LabelMapper
import app.support2.DispatcherProvider
import app.widget.WidgetSaver
import kotlinx.coroutines.withContext
import usermusic.UserMusic

class UserMusicSaver(
    private val dataStore: LabelStore,
    private val dispatcherProvider: DispatcherProvider,
    private val userMusicMapper: LabelMapper
): WidgetSaver {

    override suspend fun save(userMusic: UserMusic) {
        val dataUserMusic = withContext(dispatcherProvider.io) {
            userMusicMapper.toData(userMusic)
        }
        dataStore.saveUserMusic(dataUserMusic)
    }

}
