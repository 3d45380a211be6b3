/*
 * Rest timer segment with bar share, duration and a mutable drawn share defaulting to the bar
 * share.
 */
package timer.ui.picker

data class RestPhase(override val lengthPercent: Float,
    override val millis: Long,
    override var drawLengthPercent: Float = lengthPercent) :
    TimerPhase {
    override fun toString() =
        "Rest(lengthPercent=$lengthPercent, millis=$millis, drawLengthPercent=$drawLengthPercent)"
}
