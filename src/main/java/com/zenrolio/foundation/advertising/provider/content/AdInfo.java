package com.zenrolio.foundation.advertising.provider.content;

/**
 * What a show listener learns about the ad: the network that served it. EmptyInfo stands for no ad.
 */
public class AdInfo {
    public static final AdInfo EmptyInfo = new AdInfo(null);

    protected final ContentAdUnit adUnit;

    public AdInfo(ContentAdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public String getName() {
        return adUnit == null ? "" : adUnit.getMediatedAdName();
    }
}
