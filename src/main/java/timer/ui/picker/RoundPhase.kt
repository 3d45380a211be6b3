/*
 * Round timer segment holding bar share, duration and a mutable drawn share, which starts at the
 * share.
 */
package timer.ui.picker

data class RoundPhase(override val lengthPercent: Float,
    override val millis: Long,
    override var drawLengthPercent: Float = lengthPercent) :
    TimerPhase {
    override fun toString() =
        "Round(lengthPercent=$lengthPercent, millis=$millis, drawLengthPercent=$drawLengthPercent)"
}
