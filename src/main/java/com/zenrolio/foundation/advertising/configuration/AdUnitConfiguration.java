package com.zenrolio.foundation.advertising.configuration;

import java.util.HashMap;
import java.util.Map;

import adsize.AdSizeDp;

/**
 * One ad network's ad unit: its unit id, its show-rate options and the size it shows at. Each
 * network's configuration class is paired with the factory that builds its units
 * (registerProvider), which the ad SDKs' start-up does.
 */
public abstract class AdUnitConfiguration {
    protected static final AdSizeDp ADSIZE_320x50 = new AdSizeDp(320.0F, 50.0F);
    protected static final AdSizeDp ADSIZE_600x90 = new AdSizeDp(600.0F, 90.0F);
    protected static final AdSizeDp ADSIZE_728x90 = new AdSizeDp(728.0F, 90.0F);

    private static final Map<Class<? extends AdUnitConfiguration>, Class<?>> providers = new HashMap<>();

    private final String adUnitId;
    private final AdUnitOptions options;

    protected AdUnitConfiguration(String adUnitId, AdUnitOptions options) {
        this.adUnitId = adUnitId;
        this.options = options;
    }

    public static synchronized void registerProvider(Class<? extends AdUnitConfiguration> configuration, Class<?> factory) {
        providers.put(configuration, factory);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    protected AdUnitOptions reconfigureWithOptions(float showRate, int showRateTimeoutSeconds) {
        return new AdUnitOptions(showRate, showRateTimeoutSeconds);
    }

    public abstract AdSizeDp getActualAdSize();

    public abstract String getId();

    public abstract AdUnitConfiguration reconfigureWithShowRate(float showRate, int showRateTimeoutSeconds);
}
