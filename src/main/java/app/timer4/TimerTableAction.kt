package app.timer4

import l6.TimerState

class TimerTableAction(
    val dao: TimerDao2,
    val timer: TimerState,
    val caseIndex: Int,
) : (Q1.a_2) -> Any? {
    override fun invoke(generatedConnection: Q1.a_2): Any? {
        // caseIndex picks the adapter; cases 0 and 1 return Unit, and any other value returns the
        // adapter call's result.
        return when (caseIndex) {
            0 -> {
                dao.timerInsertAdapter.c(generatedConnection, timer)
                Unit
            }
            1 -> {
                dao.alarmSettingsInsertAdapter.c(generatedConnection, timer)
                Unit
            }
            else -> dao.progressAlertsInsertAdapter.c(generatedConnection, timer)
        }
    }
}
