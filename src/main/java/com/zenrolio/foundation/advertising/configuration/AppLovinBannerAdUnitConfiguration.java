/*
 * AppLovin banner configuration that maps a size class to one of two fixed dp sizes and can carry
 * an optional Amazon ad unit id through reconfigured copies.
 */
package com.zenrolio.foundation.advertising.configuration;

import dimensions.AdSize;

@AdUnitProvider(name = "AppLovin")
public class AppLovinBannerAdUnitConfiguration extends AdUnitConfiguration {

    private final AdSizeClass adSizeClass;
    private final String amazonAdUnitId;

    public AppLovinBannerAdUnitConfiguration(String adUnitId, AdSizeClass adSizeClass) {
        // Leaves the Amazon ad unit id null.
        this(adUnitId, null, adSizeClass, AdUnitOptions.Default);
    }

    @Override
    public AdSize getActualAdSize() {
        // Only BANNER maps to 320x50; every other class, including a null one, gets 728x90.
        if (adSizeClass == AdSizeClass.BANNER) {
            return ADSIZE_320x50;
        } else {
            return ADSIZE_728x90;
        }
    }

    @Override
    public String getId() {
        return "AppLovin";
    }

    @Override
    public AdUnitConfiguration reconfigureWithShowRate(float showRate, int timeoutSeconds) {
        // Keeps the Amazon ad unit id and size class so that only the options change.
        return new AppLovinBannerAdUnitConfiguration(getAdUnitId(), amazonAdUnitId, adSizeClass, reconfigureWithOptions(showRate, timeoutSeconds));
    }

    public AppLovinBannerAdUnitConfiguration(String adUnitId, String amazonAdUnitId, AdSizeClass adSizeClass) {
        this(adUnitId, amazonAdUnitId, adSizeClass, AdUnitOptions.Default);
    }

    public AppLovinBannerAdUnitConfiguration(String adUnitId, String amazonAdUnitId, AdSizeClass adSizeClass, AdUnitOptions options) {
        super(adUnitId, options);
        this.amazonAdUnitId = amazonAdUnitId;
        this.adSizeClass = adSizeClass;
    }

    public String getAmazonAdUnitId() {
        return amazonAdUnitId;
    }
}
