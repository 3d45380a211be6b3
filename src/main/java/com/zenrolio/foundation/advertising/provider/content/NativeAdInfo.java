package com.zenrolio.foundation.advertising.provider.content;

/**
 * A shown native ad: the host draws it with getNativeAdViewWrapper and reports when its view is
 * shown and closed.
 */
public class NativeAdInfo extends AdInfo {
    public NativeAdInfo(NativeAdUnit adUnit) {
        super(adUnit);
    }

    public INativeAdViewWrapper getNativeAdViewWrapper(NativeAdViewConfig config) {
        return ((NativeAdUnit) adUnit).getAdViewWrapper(config);
    }

    public void onAdShown() {
        ((NativeAdUnit) adUnit).onAdShown();
    }

    public void onAdClosed() {
        ((NativeAdUnit) adUnit).onAdClosed();
    }
}
