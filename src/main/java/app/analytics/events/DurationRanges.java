/*
 * Returns the label of the first constant in a DurationRange enum whose half-open range [lower,
 * upper) holds the duration, or an empty string when none does.
 */
package app.analytics.events;

public class DurationRanges {
    public static String getLabel(long duration, Class enumClass) {
        final Enum[] values = (Enum[]) enumClass.getEnumConstants();
        for (final Enum value : values) {
            final DurationRange range = (DurationRange) value;
            if (duration >= range.getLowerBound() && duration < range.getUpperBound()) {
                return range.getLabel();
            }
        }

        return "";
    }
}
