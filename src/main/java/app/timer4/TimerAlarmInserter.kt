/*
 * Writes a batch of rows through the given connection, choosing by caseIndex between an insert
 * into timer_alarm_settings prepared right here and two adapters held by dao.
 */
package app.timer4

import androidx.sqlite.SQLiteConnection

class TimerAlarmInserter(
    val dao: TimerDao2,
    val alarms: ArrayList<*>,
    val caseIndex: Int,
) : (SQLiteConnection) -> Unit {
    override fun invoke(generatedConnection: SQLiteConnection) {
        when (caseIndex) {
            0 -> {
                val _bindTarget_2 = dao.timerInsertAdapter
                val __item_5 = _bindTarget_2
                val _stmtItem_5 =
                    generatedConnection.prepare("INSERT OR REPLACE INTO `timer_alarm_settings` (`timer_id`,`sound`,`vibration`,`duration`,`loop`,`crescendo`,`alarm_uri`,`alarm_name`) VALUES (?,?,?,?,?,?,?,?)")
                _stmtItem_5.use {
                    // Null elements are skipped; every other row is bound, stepped, then reset so
                    // the single statement can take the next row, and use closes it even if a step
                    // throws.
                    for (_element_5 in alarms) {
                        if (_element_5 != null) {
                            __item_5.bind(_stmtItem_5, _element_5)
                            _stmtItem_5.step()
                            _stmtItem_5.reset()
                        }
                    }
                }
            }

            1 -> dao.timerDeleteAdapter.insert(generatedConnection, alarms.filterNotNull())
            else -> dao.progressAlertsInsertAdapter.handleMultiple(generatedConnection, alarms.filterNotNull())
        }
    }
}
