/*
 * Callable that fills an analytics EventBuilder with a timer id and a time value, choosing by mode
 * which subject type to cast and which params to add. Every branch adds the id through idParam. A
 * subject that is not the type its mode expects throws ClassCastException on invoke.
 */
package app.timer2

import app.analytics.events.EventBuilder
import app.timer3.TimerFullViewModel
import app.timer5.TimerModel
import kotlin.time.Duration

internal class TimerEventLogger(
    private val subject: Any?,
    private val time: Duration,
    private val mode: Int) : (EventBuilder) -> Unit {

    override fun invoke(builder: EventBuilder) {
        // Mode 0 logs the type and whole milliseconds. Mode 1 logs the Duration's string form and
        // the type.
        when (mode) {
            0 -> {
                val timer = subject as TimerModel
                builder.add(builder.idParam(timer.id, "id"))
                builder.add(builder.param("type", timer.type.toString()))
                builder.add(builder.param("time", time.inWholeMilliseconds.toString()))
            }
            1 -> {
                val timer = subject as TimerModel
                builder.add(builder.idParam(timer.id, "id"))
                builder.add(builder.param("time", time.toString()))
                builder.add(builder.param("type", timer.type.toString()))
            }
            else -> {
                // Any other mode, such as 2 or -1, reads the id from the full view model's model
                // and logs no type.
                val fullViewModel = subject as TimerFullViewModel
                builder.add(builder.idParam(fullViewModel.model.id, "id"))
                builder.add(builder.param("time", time.inWholeMilliseconds.toString()))
            }
        }
    }
}
