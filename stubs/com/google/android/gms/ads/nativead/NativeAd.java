// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), a service not rebuilt here.
// A placeholder native ad: its headline is "Ad", its media a grey box; it has no other assets. Its
// impression goes to the load's AdListener once, when a NativeAdView first shows it.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.PlaceholderAds;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final MediaContent mediaContent = new MediaContent();
    private final ResponseInfo responseInfo = new ResponseInfo();
    private final AdListener adListener;
    private boolean impressionRecorded;

    public NativeAd() {
        this(null);
    }

    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    void recordImpression() {
        if (adListener != null && !impressionRecorded) {
            impressionRecorded = true;
            PlaceholderAds.post(adListener::onAdImpression);
        }
    }

    public String getHeadline() {
        return PlaceholderAds.LABEL;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
