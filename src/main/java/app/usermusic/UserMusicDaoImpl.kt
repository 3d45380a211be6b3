package app.usermusic

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.music.model.UserMusic

class UserMusicDaoImpl(__db: RoomDatabase) : FavoriteStore {
    private val __db: RoomDatabase

    private val __userMusicInsertAdapter: EntityInsertAdapter<UserMusic>

    init {
        this.__db = __db
        // The insert adapter is built once here and kept for the whole life of this DAO.
        this.__userMusicInsertAdapter = UserMusicInsertAdapter()
    }

    override suspend fun insertUserMusic(userMusic: UserMusic) {
        performSuspending(__db, false, true) { _connection ->
            __userMusicInsertAdapter.insert(_connection, userMusic)
        }
    }

    companion object
}
