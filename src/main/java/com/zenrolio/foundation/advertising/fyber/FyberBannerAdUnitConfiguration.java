/*
 * Describes a Fyber banner ad unit as a fixed app key and a fixed size in dp, tagged with the
 * provider name "Fyber". Instances are immutable. Changing the show rate or timeout builds a new
 * configuration that keeps the same app and size and takes the options returned by
 * reconfigureWithOptions.
 */
package com.zenrolio.foundation.advertising.fyber;

import com.zenrolio.foundation.advertising.configuration.AdUnitConfiguration;
import com.zenrolio.foundation.advertising.configuration.AdUnitOptions;
import com.zenrolio.foundation.advertising.configuration.AdUnitProvider;

import fh.g_2;

import mi.x_2;

import adlayout.AdSize;

@AdUnitProvider(name = "Fyber")
public final class FyberBannerAdUnitConfiguration extends AdUnitConfiguration {

    private final AdSize adSizeDp;
    private final String app;

    /**
     * The int is a bitmask: when bit value 4 is set, the given options are replaced by
     * AdUnitOptions.Default, so with i = 4 any passed options are ignored, and with i = 0 they are
     * kept.
     */
    public FyberBannerAdUnitConfiguration(String app, AdSize adSizeDp, AdUnitOptions options, int i, g_2 defaultConstructorMarker) {
        this(app, adSizeDp, (i & 4) != 0 ? AdUnitOptions.Default : options);
    }

    @Override
    public AdUnitConfiguration reconfigureWithShowRate(float showRate, int timeoutSeconds) {
        String app = this.app;
        AdSize adSize = this.adSizeDp;
        AdUnitOptions reconfigureWithOptions = reconfigureWithOptions(showRate, timeoutSeconds);
        x_2.e(reconfigureWithOptions, "reconfigureWithOptions(showRate, timeoutSeconds)");
        return new FyberBannerAdUnitConfiguration(app, adSize, reconfigureWithOptions);
    }

    public FyberBannerAdUnitConfiguration(String app, AdSize adSizeDp, AdUnitOptions options) {
        // The app key and options also go to the superclass; this class keeps its own copy of the
        // app for rebuilding in reconfigureWithShowRate.
        super(app, options);
        x_2.f(app, "app");
        x_2.f(adSizeDp, "adSizeDp");
        x_2.f(options, "options");
        this.app = app;
        this.adSizeDp = adSizeDp;
    }

    @Override
    public AdSize getActualAdSize() {
        return this.adSizeDp;
    }

    @Override
    public String getId() {
        return "Fyber";
    }
}
