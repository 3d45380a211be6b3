/*
 * AdMob banner configuration that pairs an ad unit id with a fixed or smart AdSize. It turns that
 * size into dp dimensions and builds changed copies for a new name, show rate or available space.
 * The nested AdSize has private constructors, so its instances come only from the three shared
 * constants and createSmartSize.
 */
package com.zenrolio.foundation.advertising.configuration;

@AdUnitProvider(name = "AdMob")
public class AdMobBannerAdUnitConfiguration extends MediatorAdUnitConfiguration {

    private final AdSize adSize;

    public AdMobBannerAdUnitConfiguration(String adUnitId, AdSize adSize) {
        // Starts from AdUnitOptions.Default, so show rate, timeout and name come from those
        // defaults.
        this(adUnitId, adSize, AdUnitOptions.Default);
    }

    @Override
    public String getId() {
        // Compares by reference, so only the shared constants match the named branches; a smart
        // size from createSmartSize is a new object and falls through to isSmart.
        if (adSize == AdSize.BannerAd320x50) {
            return "AdMob Banner";
        } else if (adSize == AdSize.BannerAd468x60) {
            return "AdMob IAB Banner";
        } else if (adSize == AdSize.BannerAd728x90) {
            return "AdMob IAB Leaderboard";
        } else if (adSize.isSmart()) {
            return "AdMob Smart Banner";
        } else {
            return "AdMob Unknown";
        }
    }

    @Override
    public AdUnitConfiguration optimizedForSpace(dimensions.AdSize space) {
        // Resizes the options to this unit's own AdSize in dp, and the copy keeps the same ad unit
        // id and AdSize.
        AdUnitOptions newOptions = reconfigureWithSize(getAdSizeInDp());
        return new AdMobBannerAdUnitConfiguration(getAdUnitId(), adSize, newOptions);
    }

    @Override
    public MediatorAdUnitConfiguration reconfigureWithName(final String name) {
        // Only the name changes; show rate, soft timeout and fixed size are carried over from this
        // instance.
        final AdUnitOptions newOptions = new AdUnitOptions(
                name,
                getShowRate(),
                getSoftTimeoutSeconds(),
                getFixedSizeDp());

        return new AdMobBannerAdUnitConfiguration(
                getAdUnitId(),
                adSize,
                newOptions);
    }

    public AdMobBannerAdUnitConfiguration(String adUnitId, AdSize adSize, AdUnitOptions options) {
        super(adUnitId, options);
        this.adSize = adSize;
    }

    public static AdSize createSmartSize(dimensions.AdSize size) {
        // Casting truncates the dp values, so a space of 360.7 by 50.9 becomes a smart 360 by 50
        // size.
        return new AdSize((int) size.width, (int) size.height, true);
    }

    private dimensions.AdSize getAdSizeInDp() {
        // Builds a new dp object on each call from the integer width and height.
        return new dimensions.AdSize(adSize.getWidth(), adSize.getHeight());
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
        return new AdMobBannerAdUnitConfiguration(getAdUnitId(), adSize, reconfigureWithOptions(showRate, timeoutSeconds));
    }

    /**
     * Holds pixel-free width and height plus a smart flag; the shared constants are never smart.
     */
    public static class AdSize {
        public static final AdSize BannerAd320x50 = new AdSize(320, 50);
        public static final AdSize BannerAd468x60 = new AdSize(468, 60);
        public static final AdSize BannerAd728x90 = new AdSize(728, 90);

        private final boolean smart;

        private final int width;
        private final int height;

        private AdSize(int width, int height) {
            this(width, height, false);
        }

        private AdSize(int width, int height, boolean smart) {
            this.width = width;
            this.height = height;
            this.smart = smart;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public boolean isSmart() {
            return smart;
        }
    }
}
