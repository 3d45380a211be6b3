/*
 * Buckets durations in milliseconds into 30-second labels from below 30s to above 240s, for lookup
 * through DurationRanges.getLabel.
 */
package app.analytics.events;

public enum LongDurationRange implements DurationRange {
    /**
     * Long.MIN_VALUE here means negative durations also land in the <30s bucket; 45000 ms gives
     * 30-60s, and Long.MAX_VALUE itself matches nothing because upper bounds are exclusive.
     */
    RANGE_BELOW_30S(Long.MIN_VALUE, "<30s", 30000),
    RANGE_30_TO_60S(30000, "30-60s", 60000),
    RANGE_60_TO_90S(60000, "60-90s", 90000),
    RANGE_90_TO_120S(90000, "90-120s", 120000),
    RANGE_120_TO_150S(120000, "120-150s", 150000),
    RANGE_150_TO_180S(150000, "150-180s", 180000),
    RANGE_180_TO_210S(180000, "180-210s", 210000),
    RANGE_210_TO_240S(210000, "210-240s", 240000),
    RANGE_ABOVE_240S(240000, ">240s", Long.MAX_VALUE),
    ;

    public final long lowerBound, upperBound;
    public final String label;

    /**
     * The label sits between the two bounds in the argument list, unlike the field order.
     */
    LongDurationRange(long lowerBound, String label, long upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.label = label;
    }

    @Override
    public final long getUpperBound() {
        return upperBound;
    }

    @Override
    public final long getLowerBound() {
        return lowerBound;
    }

    @Override
    public final String getLabel() {
        return label;
    }
}
