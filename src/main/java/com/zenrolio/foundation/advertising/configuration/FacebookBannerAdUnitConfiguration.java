/*
 * Facebook banner configuration that keeps a required AdSize enum value, maps it to a dp size and
 * id string, and chooses a size class from the space available. The constructor rejects a null
 * size, so later lookups can switch on it.
 */
package com.zenrolio.foundation.advertising.configuration;

@AdUnitProvider(name = "Facebook")
public class FacebookBannerAdUnitConfiguration extends AdUnitConfiguration {

    public enum AdSize {
        Banner320x50,
        BannerHeight50,
        BannerHeight90,
        BannerInterstitial
    }

    private final AdSize adSize;

    public FacebookBannerAdUnitConfiguration(String adUnitId, AdSize adSize) {
        this(adUnitId, adSize, AdUnitOptions.Default);
    }

    /**
     * Banner320x50 and BannerHeight50 both map to 320x50, and BannerInterstitial falls to the
     * default and yields null.
     */
    private dimensions.AdSize getAdSizeInDp() {
        switch (adSize) {
        case Banner320x50:
            return ADSIZE_320x50;
        case BannerHeight50:
            return ADSIZE_320x50;
        case BannerHeight90:
            return ADSIZE_600x90;
        default:
            return null;
        }
    }

    public static AdSize selectBestSize(dimensions.AdSize adSizeDp) {
        // Only two classes are ever chosen: a height of 90 or more, such as 100, gives
        // BannerHeight90, while 89.9 gives BannerHeight50.
        if (adSizeDp.height >= 90.0F) {
            return AdSize.BannerHeight90;
        } else {
            return AdSize.BannerHeight50;
        }
    }

    @Override
    public String getId() {
        if (adSize == AdSize.Banner320x50) {
            return "Facebook ad 320x50";
        } else if (adSize == AdSize.BannerHeight50) {
            return "Facebook ad Height 50";
        } else if (adSize == AdSize.BannerHeight90) {
            return "Facebook ad Height 90";
        } else if (adSize == AdSize.BannerInterstitial) {
            return "Facebook ad Interstitial";
        } else {
            return "Facebook Unknown";
        }
    }

    public FacebookBannerAdUnitConfiguration(String adUnitId, AdSize adSize, AdUnitOptions options) {
        super(adUnitId, options);
        // Checked after the super call because Java requires that call first; a null size throws
        // instead of reaching the switch in getAdSizeInDp.
        if (adSize == null) {
            throw new UnsupportedOperationException("Cannot have null ad size");
        }
        this.adSize = adSize;
    }

    @Override
    public dimensions.AdSize getActualAdSize() {
        return getAdSizeInDp();
    }

    public AdSize getAdSize() {
        return adSize;
    }

    @Override
    public AdUnitConfiguration reconfigureWithShowRate(float showRate, int timeoutSeconds) {
        // Returns a copy with the same ad unit id and size and the adjusted options.
        return new FacebookBannerAdUnitConfiguration(getAdUnitId(), adSize, reconfigureWithOptions(showRate, timeoutSeconds));
    }
}
