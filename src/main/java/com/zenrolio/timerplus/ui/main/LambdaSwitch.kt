/*
 * Packs fifteen unrelated one-argument functions into one class. The index fixed at construction
 * picks the branch, and the argument is cast to whatever that branch expects, so a wrong pairing
 * fails with ClassCastException only when invoked.
 */
package com.zenrolio.timerplus.ui.main

import analytics.EventBuilder
import android.view.View
import androidx.datastore.core.CorruptionException
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.feedback.TagFormatter
import app.music.model.UserMusic
import com.google.firebase.sessions.FirebaseSessionsComponent

class LambdaSwitch(val index: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Any index other than 0 to 13, negatives included, takes the else branch and treats the
        // argument as a View.
        return when (this.index) {
            0 -> MainFragment.logTimerTabType(p1 as EventBuilder)
            1 -> MainFragment.logStopwatchTabType(p1 as EventBuilder)
            2 -> {
                val connection = p1 as SQLiteConnection
                // Reads every user_music row into a list of UserMusic in the order the query
                // returns them, and an empty table gives an empty list. The finally block closes
                // the statement even when a column lookup throws.
                val statement = connection.prepare("SELECT * FROM user_music")
                try {
                    val displayNameIndex = getColumnIndexOrThrow(statement, "display_name")
                    val queryUriIndex = getColumnIndexOrThrow(statement, "query_uri")
                    val indexIndex = getColumnIndexOrThrow(statement, "index")
                    val list = ArrayList<UserMusic>()
                    while (statement.step()) {
                        val displayName = statement.getText(displayNameIndex)
                        val queryUri = statement.getText(queryUriIndex)
                        // toInt narrows the stored long, so values beyond Int range wrap around.
                        val position = statement.getLong(indexIndex).toInt()
                        list.add(UserMusic(displayName, queryUri, position))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            3 -> {
                val connection = p1 as SQLiteConnection
                // One step runs the delete, and the branch then yields Unit.
                val statement = connection.prepare("DELETE FROM lap")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            4 -> p1 as String
            5 -> {
                val line = p1 as String
                // Pads to a four-space indent. A blank line shorter than four characters becomes
                // exactly four spaces, a longer blank line is kept as is, and non-blank text gets
                // four spaces in front, e.g. "ab" becomes "    ab".
                if (line.isBlank()) {
                    if (line.length < 4) "    " else line
                } else {
                    "    $line"
                }
            }
            // A null entry value yields an empty string instead of calling the formatter.
            6 -> ((p1 as Map.Entry<*, *>).value as String?)?.let { TagFormatter.format(it) } ?: ""
            // first() throws on an empty string; "timer" gives "T".
            7 -> (p1 as String).first().uppercase()
            8 -> (p1 as String).trim()
            9 -> 200L
            10 -> "KEY_LAST_SHOWN_INTER_AD_UNIT_ID"
            11 -> "KEY_LAST_SHOWN_INTER_TIMESTAMP"
            12 -> FirebaseSessionsComponent.MainModule.c(p1 as CorruptionException)
            13 -> (p1 as View).measuredHeight
            else -> {
                val v = p1 as View
                // True only for GONE; INVISIBLE counts as not gone.
                v.visibility == View.GONE
            }
        }
    }
}
