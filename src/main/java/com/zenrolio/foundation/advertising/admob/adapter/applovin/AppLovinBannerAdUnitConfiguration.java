/*
 * Describes an AppLovin banner ad unit for the shared ad configuration. It maps its size class to
 * a fixed dp size, and it reports the provider name in place of the id. When the show rate changes
 * it builds a new copy instead of changing this one.
 */
package com.zenrolio.foundation.advertising.admob.adapter.applovin;

import adsize.AdSizeDp;

import com.zenrolio.foundation.advertising.configuration.AdSizeClass;
import com.zenrolio.foundation.advertising.configuration.AdUnitConfiguration;
import com.zenrolio.foundation.advertising.configuration.AdUnitOptions;
import com.zenrolio.foundation.advertising.configuration.AdUnitProvider;

@AdUnitProvider(name = "AppLovin")
public final class AppLovinBannerAdUnitConfiguration extends AdUnitConfiguration {

    private final AdSizeClass adSizeClass;

    public AppLovinBannerAdUnitConfiguration(
        String id,
        AdSizeClass adSizeClass
    ) {
        // With no options given, AdUnitOptions.Default is used.
        this(id, adSizeClass, AdUnitOptions.Default);
    }

    public AppLovinBannerAdUnitConfiguration(String id, AdSizeClass adSizeClass, AdUnitOptions options) {
        super(id, options);
        this.adSizeClass = adSizeClass;
    }

    @Override
    public AdSizeDp getActualAdSize() {
        // BANNER maps to 320x50, and any other size class maps to 728x90.
        if (adSizeClass == AdSizeClass.BANNER) {
            return ADSIZE_320x50;
        } else {
            return ADSIZE_728x90;
        }
    }

    @Override
    public String getId() {
        // Returns the provider name. The ad unit id passed to the constructor is read back through
        // getAdUnitId, as in reconfigureWithShowRate.
        return "AppLovin";
    }

    @Override
    public AdUnitConfiguration reconfigureWithShowRate(float showRate, int showCount) {
        // Keeps the same ad unit id and size class, and takes its options from
        // reconfigureWithOptions.
        return new AppLovinBannerAdUnitConfiguration(getAdUnitId(), adSizeClass, reconfigureWithOptions(showRate, showCount));
    }
}
