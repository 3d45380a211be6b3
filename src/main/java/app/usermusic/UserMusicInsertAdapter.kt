/*
 * Binds a UserMusic to an insert that replaces any row with a conflicting key.
 */
package app.usermusic

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.music.model.UserMusic

class UserMusicInsertAdapter : EntityInsertAdapter<UserMusic>() {
    override fun bind(statement: SQLiteStatement, entity: UserMusic) {
        entity.displayName.let { statement.bindText(1, it) }
        entity.queryUri.let { statement.bindText(2, it) }
        statement.bindLong(3, entity.index.toLong())
    }

    override fun createQuery(): String {
        // nullif turns an index of 0 into NULL; for an integer primary key, SQLite then picks the
        // key itself.
        return "INSERT OR REPLACE INTO `user_music` (`display_name`,`query_uri`,`index`) VALUES (?,?,nullif(?, 0))"
    }
}
