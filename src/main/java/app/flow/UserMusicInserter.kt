package app.flow

import app.mapping.UserMusicMapper
import app.label.LabelStore
import app.support2.DispatcherProvider
import app.widget.WidgetStore
import kotlinx.coroutines.withContext
import usermusic.UserMusic

class UserMusicInserter(
    private val dataStore: LabelStore,
    private val dispatcherProvider: DispatcherProvider,
    private val userMusicMapper: UserMusicMapper
): WidgetStore {

    override suspend fun insert(userMusic: UserMusic) {
        // Only the mapping runs on the IO dispatcher. The insert itself runs in the caller's
        // context.
        val dataUserMusic = withContext(dispatcherProvider.io) {
            userMusicMapper.toData(userMusic)
        }
        dataStore.insert(dataUserMusic)
    }

}
