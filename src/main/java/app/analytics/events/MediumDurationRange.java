/*
 * Buckets millisecond durations into widening labels, from below 500ms through one-second and then
 * ten- and twenty-second steps up to above 50s, for lookup through DurationRanges.getLabel.
 */
package app.analytics.events;

public enum MediumDurationRange implements DurationRange {
    /**
     * Each upper bound equals the next lower bound, so the buckets neither overlap nor leave gaps;
     * 7000 ms falls in 6-8s and exactly 8000 ms in 8-10s.
     */
    RANGE_BELOW_500_MS(Long.MIN_VALUE, "<500ms", 500),
    RANGE_500_TO_1000MS(500, "500-1000ms", 1000),
    RANGE_1_TO_2S(1000, "1-2s", 2000),
    RANGE_2_TO_3S(2000, "2-3s", 3000),
    RANGE_3_TO_4S(3000, "3-4s", 4000),
    RANGE_4_TO_5S(4000, "4-5s", 5000),
    RANGE_5_TO_6S(5000, "5-6s", 6000),
    RANGE_6_TO_8S(6000, "6-8s", 8000),
    RANGE_8_TO_10S(8000, "8-10s", 10000),
    RANGE_10_TO_20S(10000, "10-20s", 20000),
    RANGE_20_TO_30S(20000, "20-30s", 30000),
    RANGE_30_TO_50S(30000, "30-50s", 50000),
    RANGE_ABOVE_50S(50000, ">50s", Long.MAX_VALUE),
    ;

    public final long lowerBound, upperBound;
    public final String label;

    MediumDurationRange(long lowerBound, String label, long upperBound) {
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
