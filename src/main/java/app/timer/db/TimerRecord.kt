/*
 * Holds one row of the old timer table while the migration rebuilds that table.
 */
package app.timer.db

class TimerRecord(
        val id: Int,
        val name: String,
        val elapsedTime: Long,
        val lastStartTime: Long,
        val length: Long,
        val paused: Boolean,
        val stopped: Boolean,
        val extraTime: Long
)
