/*
 * Applies the stored string according to kind: 0 adds it as the "result" parameter of an event, 1
 * runs it as SQL, and any other kind deletes the user_music rows whose query_uri equals it.
 */
package survey

import analytics.EventBuilder
import app.data.model.SqliteDatabase
import sqlite.SQLiteConnection

class SurveyAction(val query: String, val kind: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val builder = p1 as EventBuilder
                builder.addParam(builder.param("result", query))
            }
            1 -> (p1 as SqliteDatabase).execSql(query)
            else -> {
                val statement = (p1 as SQLiteConnection).prepare("DELETE FROM user_music WHERE query_uri = ?")
                try {
                    statement.bindText(1, query)
                    statement.step()
                } finally {
                    // The statement is closed even if binding or stepping throws.
                    statement.close()
                }
            }
        }
    }
}
