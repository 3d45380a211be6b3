// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), a service not rebuilt here.
// load always succeeds on the main looper; show opens the placeholder full-screen dialog.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.PlaceholderAds;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Unlike the SDK, load ignores the context and request and never calls onAdFailedToLoad; each load
 * hands a new ad to onAdLoaded on the main looper.
 */
public class AppOpenAd {
    private final PlaceholderAds.FullScreen ad;

    private AppOpenAd(String adUnitId) {
        ad = new PlaceholderAds.FullScreen(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback loadCallback) {
        PlaceholderAds.post(() -> loadCallback.onAdLoaded(new AppOpenAd(adUnitId)));
    }

    public String getAdUnitId() {
        return ad.getAdUnitId();
    }

    public ResponseInfo getResponseInfo() {
        return ad.getResponseInfo();
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return ad.getCallback();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        ad.setCallback(callback);
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        ad.setOnPaidEventListener(listener);
    }

    public void show(Activity activity) {
        ad.show(activity);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
