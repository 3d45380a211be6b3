/*
 * Immutable banner configuration for Amazon APS that reports a fixed dp size and a constant id,
 * and produces adjusted copies instead of changing itself.
 */
package com.zenrolio.foundation.advertising.admob.adapter.amazon.dtb;

import com.zenrolio.foundation.advertising.configuration.AdUnitConfiguration;
import com.zenrolio.foundation.advertising.configuration.AdUnitOptions;
import com.zenrolio.foundation.advertising.configuration.AdUnitProvider;

import adsize.AdSizeDp;

@AdUnitProvider(name = "AmazonAps")
public final class AmazonApsBannerAdUnitConfiguration extends AdUnitConfiguration {

    /** The AdSize in dp */
    private final AdSizeDp adSizeDp;
    /**
     * Kept so reconfigured copies can be rebuilt with the same first constructor argument.
     */
    private final String app;

    @Override
    public AdSizeDp getActualAdSize() {
        return adSizeDp;
    }

    @Override
    public String getId() {
        // Constant for every instance, whatever its size.
        return "AmazonAps";
    }

    @Override
    public AdUnitConfiguration reconfigureWithShowRate(final float showRate, final int timeoutSeconds) {
        // Returns a new instance carrying the options that reconfigureWithOptions derives, and
        // leaves this one unchanged.
        return new AmazonApsBannerAdUnitConfiguration(app, adSizeDp, reconfigureWithOptions(showRate, timeoutSeconds));
    }

    public AmazonApsBannerAdUnitConfiguration(
            final String app,
            final AdSizeDp adSizeDp,
            final AdUnitOptions options) {
        // The app value fills the superclass slot that other configurations fill with their ad
        // unit id.
        super(app, options);

        this.app = app;
        this.adSizeDp = adSizeDp;
    }
}
