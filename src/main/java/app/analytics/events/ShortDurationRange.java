package app.analytics.events;

public enum ShortDurationRange implements DurationRange {
    /**
     * Buckets millisecond durations finely: 100 to 500 ms steps below one second, 500 ms steps to
     * five seconds, one-second steps to ten, then wider steps to above 50s, for lookup through
     * DurationRanges.getLabel.
     */
    RANGE_BELOW_100_MS(Long.MIN_VALUE, "0-100ms", 100),
    /**
     * Because this bucket and the first one share the bound 100, a duration of 100 ms gets
     * 100-300ms while 99 ms gets 0-100ms.
     */
    RANGE_100_TO_300MS(100, "100-300ms", 300),
    RANGE_300_TO_500MS(300, "300-500ms", 500),
    RANGE_500_TO_1000MS(500, "500-1000ms", 1000),
    RANGE_1000MS_TO_1500MS(1000, "1000-1500ms", 1500),
    RANGE_1500MS_TO_2000MS(1500, "1500-2000ms", 2000),
    RANGE_2000MS_TO_2500MS(2000, "2000-2500ms", 2500),
    RANGE_2500MS_TO_3000MS(2500, "2500-3000ms", 3000),
    RANGE_3000MS_TO_3500MS(3000, "3000-3500ms", 3500),
    RANGE_3500MS_TO_4000MS(3500, "3500-4000ms", 4000),
    RANGE_4000MS_TO_4500MS(4000, "4000-4500ms", 4500),
    RANGE_4500MS_TO_5000MS(4500, "4500-5000ms", 5000),
    RANGE_5_TO_6S(5000, "5-6s", 6000),
    RANGE_6_TO_7S(6000, "6-7s", 7000),
    RANGE_7_TO_8S(7000, "7-8s", 8000),
    RANGE_8_TO_9S(8000, "8-9s", 9000),
    RANGE_9_TO_10S(9000, "9-10s", 10000),
    RANGE_10_TO_20S(10000, "10-20s", 20000),
    RANGE_20_TO_30S(20000, "20-30s", 30000),
    RANGE_30_TO_50S(30000, "30-50s", 50000),
    RANGE_ABOVE_50S(50000, ">50s", Long.MAX_VALUE),
    ;

    public final long lowerBound, upperBound;
    public final String label;

    ShortDurationRange(long lowerBound, String label, long upperBound) {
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
