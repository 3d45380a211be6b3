/*
 * Room delete/update adapter whose SQL and bindings are picked by the variant number given at
 * construction: 1 deletes a timer row, 2 updates every timer column, 0 updates a stopwatch row and
 * any other value updates a timer's progress-alert row. createQuery and bind must stay in step,
 * because each bind branch fills exactly the placeholders of the matching statement, ending with
 * the WHERE key.
 */
package app.stopwatch.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.stopwatch.entity.StopwatchEntity
import app.timer.entity.TimerLaps
import app.timer.entity.TimerState

class EntityUpdateAdapter(val variant: Int) : EntityDeleteOrUpdateAdapter<Any>() {

    override fun createQuery(): String = when (variant) {
        1 -> "DELETE FROM `timer` WHERE `id` = ?"
        2 -> "UPDATE OR ABORT `timer` SET `id` = ?,`name` = ?,`elapsed_time` = ?,`last_start_time` = ?,`length` = ?,`state` = ?,`color_label` = ?,`extra_length` = ?,`warm_up_length` = ?,`cooldown_length` = ?,`rest_length` = ?,`rounds` = ?,`simple` = ?,`order_index` = ? WHERE `id` = ?"
        // OR REPLACE here, unlike the OR ABORT of the timer statements, replaces a row that
        // conflicts on a unique key instead of failing the statement.
        0 -> "UPDATE OR REPLACE `stopwatch` SET `id` = ?,`last_start_time` = ?,`state` = ?,`elapsed_time` = ?,`warm_up_length` = ? WHERE `id` = ?"
        else -> "UPDATE OR ABORT `timer_progress_alerts` SET `timer_id` = ?,`rounds` = ?,`half` = ?,`quarters` = ?,`last_seconds` = ? WHERE `timer_id` = ?"
    }

    /**
     * The entity is cast to the type its variant expects, so passing another type throws
     * ClassCastException.
     */
    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (variant) {
            1 -> {
                val state = entity as TimerState
                // The delete has a single placeholder, the timer id.
                statement.bindLong(1, state.id.toLong())
            }

            2 -> {
                val state = entity as TimerState
                statement.bindLong(1, state.id.toLong())
                statement.bindText(2, state.name)
                statement.bindLong(3, state.elapsedTime)
                statement.bindLong(4, state.lastStartTime)
                statement.bindLong(5, state.length)
                statement.bindLong(6, state.state.toLong())
                statement.bindLong(7, state.colorLabel.toLong())
                statement.bindLong(8, state.extraLength)
                statement.bindLong(9, state.warmUpLength)
                statement.bindLong(10, state.cooldownLength)
                statement.bindLong(11, state.restLength)
                statement.bindLong(12, state.rounds.toLong())
                statement.bindLong(13, state.simple.toLong())
                statement.bindLong(14, state.orderIndex.toLong())
                // Placeholder 15 is the WHERE key, so the row matched is the one whose id equals
                // the id being written.
                statement.bindLong(15, state.id.toLong())
            }

            0 -> {
                val stopwatch = entity as StopwatchEntity
                statement.bindLong(1, stopwatch.id.toLong())
                statement.bindLong(2, stopwatch.lastStartTime)
                statement.bindLong(3, stopwatch.state.toLong())
                statement.bindLong(4, stopwatch.elapsedTime)
                statement.bindLong(5, stopwatch.warmUpLength)
                // Placeholder 6 is the WHERE key; placeholders 1 to 5 follow the SET column order.
                statement.bindLong(6, stopwatch.id.toLong())
            }

            else -> {
                val laps = entity as TimerLaps
                statement.bindLong(1, laps.timerId.toLong())
                // Booleans are stored as integers, 1 for true and 0 for false, e.g. half = true
                // binds 1L at position 3.
                statement.bindLong(2, if (laps.rounds) 1L else 0L)
                statement.bindLong(3, if (laps.half) 1L else 0L)
                statement.bindLong(4, if (laps.quarters) 1L else 0L)
                statement.bindLong(5, if (laps.lastSeconds) 1L else 0L)
                statement.bindLong(6, laps.timerId.toLong())
            }
        }
    }
}
