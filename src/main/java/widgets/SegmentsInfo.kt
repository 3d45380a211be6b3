package widgets

/**
 * The segments of one timer, in the order they are drawn: warm-up, rounds with rests between
 * them, cool-down.
 */
class SegmentsInfo(val segments: List<Segment>) {
    /**
     * Cumulative segment boundaries as fractions of the bar, starting at 0 (n + 1 entries); set
     * by TimerProgressBar.layoutSegments once the segment sizes are known.
     */
    var bounds: List<Float> = emptyList()

    /**
     * Cumulative segment boundaries in time (the unit of [Segment.duration]), starting at 0, so
     * timeBounds[i]..timeBounds[i + 1] is segment i, matching [bounds].
     */
    val timeBounds: List<Float> = segments.runningFold(0L) { end, segment -> end + segment.duration }.map { it.toFloat() }
}
