package flow.collect

import app.music.UserMusic
import app.music.model.UserMusic as UserMusicEntity

/**
 * Maps user music between the data layer and the `user_music` table's entity, field by field.
 */
class FavoriteMapper {
    fun toEntity(userMusic: UserMusic): UserMusicEntity =
        UserMusicEntity(userMusic.displayName, userMusic.queryUri, userMusic.index)

    fun toData(entity: UserMusicEntity): UserMusic =
        UserMusic(entity.displayName, entity.queryUri, entity.index)
}
