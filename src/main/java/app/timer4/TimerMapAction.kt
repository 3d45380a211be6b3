package app.timer4

import l6.TimerLaps
import l6.TimerSettings

class TimerMapAction(
    val dao: TimerDao2,
    val connection: Q1.a_2,
    val caseIndex: Int,
) : (t.k_2<*>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(map: t.k_2<*>) {
        // caseIndex 0 fills the map with laps and any other value with alarm settings; both casts
        // are unchecked.
        when (caseIndex) {
            0 -> dao.readProgressAlerts(connection, map as t.k_2<TimerLaps?>)
            else -> dao.readAlarmSettings(connection, map as t.k_2<TimerSettings?>)
        }
    }
}
