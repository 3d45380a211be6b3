package app.usermusic.data

import app.music.UserMusic as DataUserMusic
import usermusic.UserMusic

/**
 * Maps user music between the domain and the data layer, field by field.
 */
class LabelMapper {
    fun toDomain(userMusic: DataUserMusic): UserMusic =
        UserMusic(userMusic.displayName, userMusic.queryUri, userMusic.index)

    fun toData(userMusic: UserMusic): DataUserMusic =
        DataUserMusic(userMusic.displayName, userMusic.queryUri, userMusic.index)
}
