package app.flow

import app.usermusic.data.LabelMapper
import app.usermusic.data.LabelStore
import app.support2.DispatcherProvider
import app.widget.WidgetStore
import kotlinx.coroutines.withContext
import usermusic.UserMusic

class UserMusicInserter(
    private val dataStore: LabelStore,
    private val dispatcherProvider: DispatcherProvider,
    private val userMusicMapper: LabelMapper
): WidgetStore {

    override suspend fun insert(userMusic: UserMusic) {
        // Only the mapping runs on the IO dispatcher. The delete itself runs in the caller's
        // context.
        val dataUserMusic = withContext(dispatcherProvider.io) {
            userMusicMapper.toData(userMusic)
        }
        dataStore.deleteUserMusic(dataUserMusic)
    }

}
