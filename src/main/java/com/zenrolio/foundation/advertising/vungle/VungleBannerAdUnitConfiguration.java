/*
 * Holds the settings of a Vungle banner ad unit: an app string and a banner size, with options
 * passed on to the AdUnitConfiguration base. getId always reports "Vungle".
 * reconfigureWithShowRate builds a new instance with the same app and size and the options
 * returned by reconfigureWithOptions.
 */
package com.zenrolio.foundation.advertising.vungle;

import com.zenrolio.foundation.advertising.configuration.AdUnitConfiguration;
import com.zenrolio.foundation.advertising.configuration.AdUnitOptions;
import com.zenrolio.foundation.advertising.configuration.AdUnitProvider;

import fh.DefaultConstructorMarker;

import mi.Intrinsics;

import geometry.AdSize;

@AdUnitProvider(name = "Vungle")
public final class VungleBannerAdUnitConfiguration extends AdUnitConfiguration {
    private final String app;
    private final AdSize adSizeDp;

    public VungleBannerAdUnitConfiguration(String app, AdSize adSize, AdUnitOptions adUnitOptions, int mask, DefaultConstructorMarker marker) {
        // Bit 4 of mask selects AdUnitOptions.Default in place of the given options; for example,
        // mask 4 ignores adUnitOptions and mask 0 keeps it.
        this(app, adSize, (mask & 4) != 0 ? AdUnitOptions.Default : adUnitOptions);
    }

    @Override
    public AdSize getActualAdSize() {
        // Returned unchanged from the constructor argument; there is no scaling here.
        return this.adSizeDp;
    }

    @Override
    public String getId() {
        return "Vungle";
    }

    @Override
    public AdUnitConfiguration reconfigureWithShowRate(float showRate, int timeoutSeconds) {
        // The base class derives the new options from the show rate and timeout; app and size are
        // carried over as they are.
        return new VungleBannerAdUnitConfiguration(this.app, this.adSizeDp, reconfigureWithOptions(showRate, timeoutSeconds));
    }

    public VungleBannerAdUnitConfiguration(String app, AdSize adSizeDp, AdUnitOptions adUnitOptions) {
        super(app, adUnitOptions);
        Intrinsics.f(app, "app");
        Intrinsics.f(adSizeDp, "adSizeDp");
        Intrinsics.f(adUnitOptions, "options");
        this.app = app;
        this.adSizeDp = adSizeDp;
    }
}
