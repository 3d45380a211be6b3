package com.zenrolio.foundation.advertising.configuration;

/**
 * An ad unit's show-rate options: the share of its chances it shows at and how long a show waits
 * before it counts as missed. Default shows every time.
 */
public final class AdUnitOptions {
    public static final AdUnitOptions Default = new AdUnitOptions(1.0F, 0);

    private final float showRate;
    private final int showRateTimeoutSeconds;

    public AdUnitOptions(float showRate, int showRateTimeoutSeconds) {
        this.showRate = showRate;
        this.showRateTimeoutSeconds = showRateTimeoutSeconds;
    }
}
