/*
 * Time mark holding one raw reading; elapsed time is measured against ElapsedClock.read().
 * Subtraction works only between two ValueTimeMarks and uses a saturating difference in
 * nanoseconds.
 */
package app.time

import androidx.datastore.preferences.protobuf.l0_2
import util.FontLoader

public class ValueTimeMark(public val reading: Long) : TimeMark {

    override fun elapsedNow(): Duration = elapsedSince(reading)

    override fun compareTo(other: TimeMark): Int = l0_2.l(this, other)

    override fun minus(other: TimeMark): Duration {
        // A mark of any other TimeMark type throws IllegalArgumentException.
        require(other is ValueTimeMark) {
            "Subtracting or comparing time marks from different time sources is not possible: $this and $other"
        }
        return FontLoader.saturatingOriginsDiff(reading, other.reading, DurationUnit.NANOSECONDS)
    }

    /**
     * Two marks are equal exactly when their readings match.
     */
    override fun equals(other: Any?): Boolean {
        return other is ValueTimeMark && reading == other.reading
    }

    override fun hashCode(): Int {
        return reading.hashCode()
    }

    override fun toString(): String {
        return "ValueTimeMark(reading=$reading)"
    }

    public companion object {
        @JvmStatic
        public fun elapsedSince(otherReading: Long): Duration {
            val now = ElapsedClock.read()
            val unit = DurationUnit.NANOSECONDS
            // Long.MAX_VALUE and Long.MIN_VALUE stand for an infinite reading
            if ((1L or (otherReading - 1L)) == Long.MAX_VALUE) {
                // Returns the negation of the infinite duration for that reading.
                return -FontLoader.infiniteDuration(otherReading)
            }
            return FontLoader.saturatingDiff(now, otherReading, unit)
        }
    }
}
