package com.zenrolio.foundation.advertising.configuration;

/**
 * The in-house ad units' configuration (the maker's own banners), paired at start-up with the
 * factory that builds them.
 */
public abstract class InHouseAdUnitConfiguration extends AdUnitConfiguration {
    protected InHouseAdUnitConfiguration(String adUnitId, AdUnitOptions options) {
        super(adUnitId, options);
    }
}
