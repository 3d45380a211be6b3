/*
 * Reads and writes the user_music table through Room. Inserts go through UserMusicInsertAdapter
 * and replace a row that has the same key, while deletes match on `index`. Both writes run through
 * performSuspending as non-read-only work inside a transaction. getAllUserMusic returns a Flow
 * that runs the full select again each time the table changes.
 */
package app.usermusic

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.music.model.UserMusic
import kotlinx.coroutines.flow.Flow

class UserMusicDaoImpl(__db: RoomDatabase) : FavoriteStore {
    private val __db: RoomDatabase

    private val __userMusicInsertAdapter: EntityInsertAdapter<UserMusic>

    init {
        this.__db = __db
        this.__userMusicInsertAdapter = UserMusicInsertAdapter()
    }

    override suspend fun insertUserMusic(userMusic: UserMusic) {
        performSuspending(__db, false, true) { _connection ->
            __userMusicInsertAdapter.insert(_connection, userMusic)
        }
    }

    override fun getAllUserMusic(): Flow<List<UserMusic>> {
        // Listing "user_music" makes the flow emit a fresh list after any write to that table;
        // false means the query runs outside a transaction.
        return createFlow(this.__db, false, arrayOf("user_music")) { connection ->
            val statement = connection.prepare("SELECT * FROM user_music")
            try {
                // Indices are looked up by name once per run, and a missing column throws before
                // any row is read.
                val displayNameColumn = getColumnIndexOrThrow(statement, "display_name")
                val queryUriColumn = getColumnIndexOrThrow(statement, "query_uri")
                val indexColumn = getColumnIndexOrThrow(statement, "index")
                val result = ArrayList<UserMusic>()
                // Each step moves to the next row; an empty table yields an empty list, not null.
                while (statement.step()) {
                    result.add(
                        UserMusic(
                            statement.getText(displayNameColumn),
                            statement.getText(queryUriColumn),
                            statement.getLong(indexColumn).toInt()
                        )
                    )
                }
                result
            } finally {
                // Closing in finally frees the statement even when a lookup or read throws.
                statement.close()
            }
        }
    }

    /**
     * Deletes by the primary key, `index`.
     */
    override suspend fun deleteUserMusic(userMusic: UserMusic) {
        performSuspending(__db, false, true) { _connection ->
            val statement = _connection.prepare("DELETE FROM `user_music` WHERE `index` = ?")
            try {
                statement.bindLong(1, userMusic.index.toLong())
                // A single step runs the delete; if no row has that index, nothing changes and no
                // error is raised.
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    companion object
}
