/*
 * Binds one connection to dao's related-row readers: caseIndex 0 fills a laps map and any other
 * value fills a settings map, and the unchecked cast relies on the caller passing the matching
 * map.
 */
package app.timer4

import androidx.collection.LongSparseArray
import androidx.sqlite.SQLiteConnection
import app.timer.entity.TimerLaps
import app.timer.entity.TimerSettings

class TimerMapAction(
    val dao: TimerDao2,
    val connection: SQLiteConnection,
    val caseIndex: Int,
): (LongSparseArray<*>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(map: LongSparseArray<*>) {
        when (caseIndex) {
            0 -> dao.readProgressAlerts(connection, map as LongSparseArray<TimerLaps?>)
            else -> dao.readAlarmSettings(connection, map as LongSparseArray<TimerSettings?>)
        }
    }
}
