package app.flow

import app.music.UserMusic as DataUserMusic
import app.usermusic.data.LabelMapper
import kotlinx.coroutines.flow.FlowCollector
import usermusic.UserMusic

class UserMusicDomainMapper(
    private val downstream: FlowCollector<List<UserMusic>>,
    private val mapper: LabelMapper
): FlowCollector<List<DataUserMusic>> {

    /**
     * Each stored list is mapped element by element to domain music, keeping order.
     */
    override suspend fun emit(value: List<DataUserMusic>) {
        downstream.emit(
            value.map(mapper::toDomain)
        )
    }

}
