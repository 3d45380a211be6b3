/*
 * Room insert adapter covering six tables, chosen by the variant number: 3 timer, 0 lap, 2
 * stopwatch, 4 timer progress alerts, 1 stopwatch progress alerts and any other value timer alarm
 * settings. Every statement is INSERT OR REPLACE, so a row clashing on a unique or primary key is
 * deleted and the new one written. bind casts the entity to the variant's type and fills
 * placeholders in the same column order as the query text.
 */
package app.stopwatch.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.stopwatch.entity.LapEntity
import app.stopwatch.entity.SettingsEntity
import app.stopwatch.entity.StopwatchEntity
import app.timer.entity.TimerLaps
import app.timer.entity.TimerSettings
import app.timer.entity.TimerState

class MultiEntityInsertAdapter(val variant: Int) : EntityInsertAdapter<Any>() {

    override fun createQuery(): String = when (variant) {
        // Fourteen columns and fourteen placeholders; adding a column means changing the list, the
        // placeholders and the bind branch together.
        3 -> "INSERT OR REPLACE INTO `timer` (" +
            "`id`,`name`,`elapsed_time`,`last_start_time`," +
            "`length`,`state`,`color_label`,`extra_length`," +
            "`warm_up_length`,`cooldown_length`,`rest_length`," +
            "`rounds`,`simple`,`order_index`" +
            ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        0 -> "INSERT OR REPLACE INTO `lap` (`index`,`duration`,`end`,`stopwatch_id`) VALUES (?,?,?,?)"

        2 -> "INSERT OR REPLACE INTO `stopwatch` (`id`,`last_start_time`,`state`,`elapsed_time`,`warm_up_length`) VALUES (?,?,?,?,?)"

        4 -> "INSERT OR REPLACE INTO `timer_progress_alerts` (`timer_id`,`rounds`,`half`,`quarters`,`last_seconds`) VALUES (?,?,?,?,?)"

        // stopwatch_id comes last here, whereas timer_progress_alerts puts timer_id first, so the
        // two bind branches order their values differently.
        1 -> "INSERT OR REPLACE INTO `stopwatch_progress_alerts` (`enabled`,`sound`,`vibration`,`interval`,`stopwatch_id`) VALUES (?,?,?,?,?)"

        else -> "INSERT OR REPLACE INTO `timer_alarm_settings` (`timer_id`,`sound`,`vibration`,`duration`,`loop`,`crescendo`,`alarm_uri`,`alarm_name`) VALUES (?,?,?,?,?,?,?,?)"
    }

    /**
     * Positions are 1-based and follow the column list in createQuery; e.g. for a lap, index goes
     * to 1 and stopwatch_id to 4.
     */
    public override fun bind(statement: SQLiteStatement, entity: Any) {
        when (variant) {
            3 -> {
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
            }

            0 -> {
                val lap = entity as LapEntity
                statement.bindLong(1, lap.index.toLong())
                statement.bindLong(2, lap.duration)
                statement.bindLong(3, lap.end)
                statement.bindLong(4, lap.stopwatchId.toLong())
            }

            2 -> {
                val stopwatch = entity as StopwatchEntity
                statement.bindLong(1, stopwatch.id.toLong())
                statement.bindLong(2, stopwatch.lastStartTime)
                statement.bindLong(3, stopwatch.state.toLong())
                statement.bindLong(4, stopwatch.elapsedTime)
                // Unlike the stopwatch update there is no trailing WHERE key, so five values fill
                // the five placeholders.
                statement.bindLong(5, stopwatch.warmUpLength)
            }

            4 -> {
                val laps = entity as TimerLaps
                statement.bindLong(1, laps.timerId.toLong())
                statement.bindLong(2, if (laps.rounds) 1L else 0L)
                statement.bindLong(3, if (laps.half) 1L else 0L)
                statement.bindLong(4, if (laps.quarters) 1L else 0L)
                statement.bindLong(5, if (laps.lastSeconds) 1L else 0L)
            }

            1 -> {
                val settings = entity as SettingsEntity
                // Booleans become 1L or 0L because SQLite stores them as integers.
                statement.bindLong(1, if (settings.enabled) 1L else 0L)
                statement.bindLong(2, if (settings.sound) 1L else 0L)
                statement.bindLong(3, if (settings.vibration) 1L else 0L)
                statement.bindLong(4, settings.interval)
                statement.bindLong(5, settings.stopwatchId.toLong())
            }

            else -> {
                val settings = entity as TimerSettings
                statement.bindLong(1, settings.timerId.toLong())
                statement.bindLong(2, if (settings.sound) 1L else 0L)
                statement.bindLong(3, if (settings.vibration) 1L else 0L)
                statement.bindLong(4, settings.duration)
                statement.bindLong(5, if (settings.loop) 1L else 0L)
                statement.bindLong(6, if (settings.crescendo) 1L else 0L)
                val alarmUri = settings.alarmUri
                // alarmUri may be null and is then written as SQL NULL rather than text; alarmName
                // is bound as text directly.
                if (alarmUri == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, alarmUri)
                }
                statement.bindText(8, settings.alarmName)
            }
        }
    }
}
