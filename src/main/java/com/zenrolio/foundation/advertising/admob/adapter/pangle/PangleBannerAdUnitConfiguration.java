/*
 * Describes a Pangle banner ad unit by an app string and a dp size, both required to be non-null.
 * getId returns the constant "Pangle" whatever app holds. reconfigureWithShowRate builds a fresh
 * instance with the same app and size and only new options.
 */
package com.zenrolio.foundation.advertising.admob.adapter.pangle;

import adsize.AdSizeDp;

import com.zenrolio.foundation.advertising.configuration.AdUnitConfiguration;
import com.zenrolio.foundation.advertising.configuration.AdUnitOptions;
import com.zenrolio.foundation.advertising.configuration.AdUnitProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@AdUnitProvider(name = "Pangle")
public final class PangleBannerAdUnitConfiguration extends AdUnitConfiguration {
    private final AdSizeDp adSizeDp;
    private final String app;

    @Override
    public AdSizeDp getActualAdSize() {
        return adSizeDp;
    }

    @Override
    public String getId() {
        return "Pangle";
    }

    @Override
    public AdUnitConfiguration reconfigureWithShowRate(float showRate, int showRateTimeoutSeconds) {
        String str = app;
        AdSizeDp adSizeDp2 = adSizeDp;
        AdUnitOptions reconfigureWithOptions = reconfigureWithOptions(showRate, showRateTimeoutSeconds);
        // Fails fast if reconfigureWithOptions returned null, so a new instance never gets null
        // options.
        Intrinsics.checkNotNullExpressionValue(reconfigureWithOptions, "reconfigureWithOptions(showRate, timeoutSeconds)");
        return new PangleBannerAdUnitConfiguration(str, adSizeDp2, reconfigureWithOptions);
    }

    public PangleBannerAdUnitConfiguration(String str, AdSizeDp adSizeDp2, AdUnitOptions adUnitOptions) {
        super(str, adUnitOptions);
        // super has already received str and options by this point, so a null there reaches the
        // superclass before this check throws.
        Intrinsics.checkNotNullParameter(str, "app");
        Intrinsics.checkNotNullParameter(adSizeDp2, "adSizeDp");
        Intrinsics.checkNotNullParameter(adUnitOptions, "options");
        app = str;
        adSizeDp = adSizeDp2;
    }

    // Default-argument constructor: bit 4 of the mask means options was omitted
    public /* synthetic */ PangleBannerAdUnitConfiguration(String str, AdSizeDp adSizeDp2, AdUnitOptions adUnitOptions, int i, DefaultConstructorMarker defaultsMarker) {
        // For example, a mask of 4 substitutes AdUnitOptions.Default for whatever options value
        // was passed, while a mask of 0 passes it through unchanged.
        this(str, adSizeDp2, (i & 4) != 0 ? AdUnitOptions.Default : adUnitOptions);
    }
}
