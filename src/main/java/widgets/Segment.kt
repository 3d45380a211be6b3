package widgets

/**
 * One coloured part of the TimerProgressBar. [relativeSize] is the segment's share of the whole
 * timer's duration and never changes; [size] starts equal to it and is rescaled by
 * TimerProgressBar.layoutSegments so that short segments keep a minimum width.
 */
sealed class Segment(val relativeSize: Float, val duration: Long) {
    var size: Float = relativeSize
}

class WarmUpSegment(size: Float, duration: Long) : Segment(size, duration)

class RoundSegment(size: Float, duration: Long) : Segment(size, duration)

class RestSegment(size: Float, duration: Long) : Segment(size, duration)

class CoolDownSegment(size: Float, duration: Long) : Segment(size, duration)
