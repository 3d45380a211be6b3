/*
 * Runs one write for a single TimerState on a given connection, chosen by caseIndex: cases 0 and 1
 * both go through timerUpdateAdapter and return Unit, and other values return whatever
 * progressAlertsInsertAdapter.handle gives.
 */
package app.timer4

import androidx.sqlite.SQLiteConnection
import app.timer.entity.TimerState

class TimerTableAction(
    val dao: TimerDao2,
    val timer: TimerState,
    val caseIndex: Int,
) : (SQLiteConnection) -> Any? {
    override fun invoke(generatedConnection: SQLiteConnection): Any? {
        return when (caseIndex) {
            0 -> {
                dao.timerUpdateAdapter.insert(generatedConnection, timer)
                Unit
            }
            1 -> {
                dao.timerUpdateAdapter.insert(generatedConnection, timer)
                Unit
            }
            else -> dao.progressAlertsInsertAdapter.handle(generatedConnection, timer)
        }
    }
}
