/*
 * Describes a Facebook banner ad unit by one of four AdSize values and maps that value to a dp
 * size and a fixed label. The size is set once at construction. reconfigureWithShowRate returns a
 * new instance with the same size instead of changing this one. selectBestSize works the other
 * way, picking a height-based AdSize from a dp size.
 */
package com.zenrolio.foundation.advertising.admob.adapter.facebook;

import adsize.AdSizeDp;

import com.zenrolio.foundation.advertising.configuration.AdUnitConfiguration;
import com.zenrolio.foundation.advertising.configuration.AdUnitOptions;
import com.zenrolio.foundation.advertising.configuration.AdUnitProvider;

@AdUnitProvider(name = "Facebook")
public class FacebookBannerAdUnitConfiguration extends AdUnitConfiguration {
    /**
     * Banner320x50 and BannerHeight50 resolve to the same 320x50 dp size, and BannerInterstitial
     * has no dp size.
     */
    public enum AdSize {
        Banner320x50,
        BannerHeight50,
        BannerHeight90,
        BannerInterstitial
    }

    private final AdSize adSize;

    public FacebookBannerAdUnitConfiguration(String id, AdSize adSize) {
        this(id, adSize, AdUnitOptions.Default);
    }

    public FacebookBannerAdUnitConfiguration(String id, AdSize adSize, AdUnitOptions options) {
        super(id, options);

        // super runs first, so the superclass has already taken id and options by the time a null
        // size makes this throw.
        if (adSize == null) {
            throw new UnsupportedOperationException("Cannot have null ad size");
        }

        this.adSize = adSize;
    }

    private AdSizeDp getAdSizeInDp() {
        // BannerInterstitial falls through to default, so getActualAdSize returns null for it.
        switch (adSize) {
            case Banner320x50:
                return ADSIZE_320x50;
            case BannerHeight50:
                return ADSIZE_320x50;
            case BannerHeight90:
                return ADSIZE_600x90;
            case BannerInterstitial:
            default:
                return null;
        }
    }

    /**
     * Only the height is read: 250 gives BannerHeight90, while 89.9 or 50 gives BannerHeight50. A
     * null argument throws NullPointerException.
     */
    public static AdSize selectBestSize(AdSizeDp sizeInDp) {
        if (sizeInDp.height >= 90.0F) {
            return AdSize.BannerHeight90;
        }
        return AdSize.BannerHeight50;
    }

    @Override
    public AdSizeDp getActualAdSize() {
        return getAdSizeInDp();
    }

    public AdSize getAdSize() {
        return adSize;
    }

    @Override
    public String getId() {
        // The label depends only on the size, not on the id given to the constructor.
        if (adSize == AdSize.Banner320x50) {
            return "Facebook ad 320x50";
        }

        if (adSize == AdSize.BannerHeight50) {
            return "Facebook ad Height 50";
        }

        if (adSize == AdSize.BannerHeight90) {
            return "Facebook ad Height 90";
        }

        if (adSize == AdSize.BannerInterstitial) {
            return "Facebook ad Interstitial";
        }

        return "Facebook Unknown";
    }

    @Override
    public AdUnitConfiguration reconfigureWithShowRate(float showRate, int showRateTimeoutSeconds) {
        return new FacebookBannerAdUnitConfiguration(getAdUnitId(), adSize, reconfigureWithOptions(showRate, showRateTimeoutSeconds));
    }
}
