/*
 * Loads and shows a single AdMob interstitial for one ad unit and passes the Google Mobile Ads
 * callbacks on to the notify methods of InterstitialAdUnit. internalLoadAd picks the unit id,
 * requests an ad, stores it on success and reports each status change. internalShowAd then
 * attaches display callbacks and shows the stored ad. The stored interstitialAd is the state
 * shared by load, show, isAdLoaded and destroyAd, so a show needs a successful load first, and
 * destroyAd returns the unit to the unloaded state.
 */
package com.zenrolio.foundation.advertising.admob.interstitial;

import app.revenue.AdsRevenueData;
import app.revenue.AdRevenueTracker;
import app.revenue.AdType;

import app.security.DebugMenu;

import ads.interstitial.AdStatusReporter;

import device.DeviceState;

import logging.LogEmitter;
import logging.Logger;
import logging.LoggerFactory;
import logging.LogLevel;

import platform.PlatformSpecific;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.advertising.IAdExecutionContext;
import com.zenrolio.foundation.advertising.admob.AdMobAdProvider;
import com.zenrolio.foundation.advertising.admob.AdsRevenueDataAdMob;
import com.zenrolio.foundation.advertising.mediation.AdStatus;
import com.zenrolio.foundation.advertising.provider.content.AdError;
import com.zenrolio.foundation.advertising.provider.content.InterstitialAdUnit;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public abstract class AdMobInterstitialAdUnit extends InterstitialAdUnit {
    private static final String AD_MOB_NAME = "AdMob";
    private static final Logger log = LoggerFactory.create("AdMobInterstitialAdUnit", LogLevel.Info);
    /**
     * Used as the context when loading and as the host activity when showing the ad.
     */
    private final Activity activity;

    /**
     * Set only in onAdLoaded and cleared by destroyAd; null means no ad is ready.
     */
    private InterstitialAd interstitialAd;

    public abstract String getAdUnitId();

    /**
     * isAfterAd, the class logger and the execution context all go to the superclass.
     */
    public AdMobInterstitialAdUnit(Activity activity2, IAdExecutionContext executionContext, boolean isAfterAd) {
        super(isAfterAd, log, executionContext);
        this.activity = activity2;
    }

    @Override
    public String getName() {
        StringBuilder sb = new StringBuilder();
        sb.append("AdMobInterstitial, ");
        sb.append(getAdUnitId());
        return sb.toString();
    }

    @Override
    public void internalLoadAd() {
        String adUnitId;
        // On an offline device the load fails at once with NO_FILL, and no REQUESTING status is
        // reported because no request is made.
        if (DeviceState.isOffline()) {
            notifyFailed(AdError.NO_FILL);
            return;
        }
        // The fixed test unit id is used only when the debug menu is enabled and its
        // test-interstitial switch is on; both other paths use getAdUnitId.
        if (!DebugMenu.INSTANCE.isEnabled$timerplus()) {
            adUnitId = getAdUnitId();
        } else if (DebugMenu.INSTANCE.isTestInterstitialAds$timerplus()) {
            adUnitId = "ca-app-pub-3940256099942544/1033173712";
        } else {
            adUnitId = getAdUnitId();
        }
        // Final copy, so the load callbacks and the paid-event listener report the same unit id
        // that was requested.
        final String str = adUnitId;
        InterstitialAd.load(this.activity, str, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Every load error is reduced to NO_FILL; the LoadAdError details are not passed
                // on.
                AdMobInterstitialAdUnit.this.notifyFailed(AdError.NO_FILL);
                AdStatusReporter.reportStatus(AdStatus.Type.FAILED, str, AdMobInterstitialAdUnit.this.isPoststitial, AdMobInterstitialAdUnit.AD_MOB_NAME);
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                super.onAdLoaded(ad);
                // Each paid event for this ad is tracked as an interstitial impression with its
                // micros value and currency code.
                ad.setOnPaidEventListener(adValue -> trackPaidEvent(str, ad, adValue));
                // Stored before notifyLoaded, so isAdLoaded already returns true when listeners
                // react to the load.
                AdMobInterstitialAdUnit.this.interstitialAd = ad;
                String name = AdMobInterstitialAdUnit.this.getName();
                String mediatedAdName = AdMobInterstitialAdUnit.this.getMediatedAdName();
                // The unqualified hashCode belongs to the anonymous load callback, not to the ad
                // unit; it is printed as eight hex digits, so 255 appears as 000000FF.
                Integer hash = Integer.valueOf(hashCode());
                LogEmitter emitter = AdMobInterstitialAdUnit.log.emitter;
                if (emitter.infoEnabled) {
                    emitter.log("INFO", "%s - loaded ad for %s (%08X)", name, mediatedAdName, hash);
                }
                AdMobInterstitialAdUnit.this.notifyLoaded();
                // In the RECEIVED report the adapter name from the response info replaces the
                // generic AdMob label, and the value all_ads is renamed to a fixed adapter label.
                String adapterName = AdMobAdProvider.getAdapterName(ad.getResponseInfo());
                if ("all_ads".equals(adapterName)) {
                    adapterName = "HuaweiAdapter";
                }
                AdStatusReporter.reportStatus(AdStatus.Type.RECEIVED, str, AdMobInterstitialAdUnit.this.isPoststitial, adapterName);
            }

            private void trackPaidEvent(String adUnitId, InterstitialAd ad, AdValue adValue) {
                AdRevenueTracker.INSTANCE.trackAdImpression(AdsRevenueDataAdMob.fromResponse(AdsRevenueData.Companion, adValue.getValueMicros(), adValue.getCurrencyCode(), adUnitId, AdType.INTERSTITIAL, null, ad.getResponseInfo()));
            }
        });
        // Runs right after the load call is issued, whichever callback fires later.
        AdStatusReporter.reportStatus(AdStatus.Type.REQUESTING, str, this.isPoststitial, AD_MOB_NAME);
    }

    @Override
    public void internalShowAd() {
        // The callbacks are attached before show, so displayed, dismissed and failed-to-show
        // events all reach the superclass; a failure to show is reported as INTERNAL_ERROR.
        this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                PlatformSpecific.getInstance().getLogger().logUserActivity("AdMobInterstitial.onAdClicked");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AdMobInterstitialAdUnit.this.notifyDismissed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                AdMobInterstitialAdUnit.this.notifyFailed(AdError.INTERNAL_ERROR);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                AdMobInterstitialAdUnit.this.notifyDisplayed();
            }
        });
        // Precondition: isAdLoaded must be true, because interstitialAd is used directly here.
        this.interstitialAd.show(this.activity);
    }

    @Override
    public boolean isAdLoaded() {
        return this.interstitialAd != null;
    }

    @Override
    public void destroyAd() {
        // Only drops the reference; showing again needs a fresh load.
        this.interstitialAd = null;
    }

    @Override
    public String getMediatedAdName() {
        // The local copy reads the field once; with no loaded ad the generic AdMobAdapter name is
        // returned.
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            return AdMobAdProvider.getAdapterName(interstitialAd.getResponseInfo());
        }
        return "AdMobAdapter";
    }
}
