// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), a service not rebuilt here.
// Native ad loading: every load succeeds on the main looper with the placeholder native ad, which
// reports its impression to the load's listener when shown.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener onNativeAdLoaded;
    private final AdListener adListener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener onNativeAdLoaded, AdListener adListener) {
        this.onNativeAdLoaded = onNativeAdLoaded;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        PlaceholderAds.post(() -> {
            if (onNativeAdLoaded != null) {
                onNativeAdLoaded.onNativeAdLoaded(new NativeAd(adListener));
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener onNativeAdLoaded;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            onNativeAdLoaded = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(onNativeAdLoaded, adListener);
        }
    }
}
