/*
 * Holds an InMobi banner's app and ad size next to the AdUnitOptions kept by AdUnitConfiguration.
 * Reconfiguring never changes an instance; it builds a new one with the same app and size and with
 * the options from reconfigureWithOptions.
 */
package com.zenrolio.foundation.advertising.inmobi;

import com.zenrolio.foundation.advertising.configuration.AdUnitConfiguration;
import com.zenrolio.foundation.advertising.configuration.AdUnitOptions;
import com.zenrolio.foundation.advertising.configuration.AdUnitProvider;

import fh.g_2;

import layout.AdSize;

@AdUnitProvider(name = "InMobi")
public final class InMobiBannerAdUnitConfiguration extends AdUnitConfiguration {

    private final String app;
    private final AdSize adSizeDp;

    // Falls back to the default options when flag 4 is set in the mask
    public InMobiBannerAdUnitConfiguration(final String app, final AdSize adSize, final AdUnitOptions options, final int mask, final g_2 marker) {
        // For example, mask 5 has the 4 bit set and yields AdUnitOptions.Default, while mask 3
        // keeps the passed options.
        this(app, adSize, (mask & 4) != 0 ? AdUnitOptions.Default : options);
    }

    @Override
    public AdUnitConfiguration reconfigureWithShowRate(final float showRate, final int timeoutSeconds) {
        // The size comes through getActualAdSize, so the new instance carries the same adSizeDp.
        return new InMobiBannerAdUnitConfiguration(app, getActualAdSize(), reconfigureWithOptions(showRate, timeoutSeconds));
    }

    public InMobiBannerAdUnitConfiguration(final String app, final AdSize adSizeDp, final AdUnitOptions options) {
        super(app, options);
        this.app = app;
        this.adSizeDp = adSizeDp;
    }

    @Override
    public AdSize getActualAdSize() {
        return adSizeDp;
    }

    @Override
    public String getId() {
        // Matches the name given in the AdUnitProvider annotation.
        return "InMobi";
    }
}
