/*
 * Wraps one AdMob rewarded ad for the mediation layer. internalLoadAd requests an ad and, on
 * success, stores it in loadedRewardedAd, which isAdLoaded, getMediatedAdName and internalShowAd
 * all read. Load and show outcomes become AdStatus updates and the notify callbacks inherited from
 * ContentAdUnit. The load duration and each paid impression are sent to analytics and revenue
 * tracking. internalShowAd needs a prior successful load, and destroyAd drops the stored ad so the
 * next cycle starts with a fresh load.
 */
package com.zenrolio.foundation.advertising.admob.rewarded;

import app.security.DebugMenu;

import logging.LoggerFactory;
import logging.LogLevel;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.advertising.admob.AdMobAdProvider;
import com.zenrolio.foundation.advertising.admob.AdsRevenueDataAdMob;
import com.zenrolio.foundation.advertising.mediation.AdStatus;
import com.zenrolio.foundation.advertising.provider.content.AdError;
import com.zenrolio.foundation.advertising.provider.content.ContentAdUnit;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.interstitial.InterstitialAdTracker;

import app.analytics.events.DurationRanges;
import app.analytics.events.EventParameter;
import app.analytics.events.MediumDurationRange;
import app.analytics.events.SimpleEvent;
import app.revenue.AdNetwork;
import app.revenue.AdRevenueTracker;
import app.revenue.AdType;

import platform.PlatformSpecific;

public class AdMobRewardedAdUnit extends ContentAdUnit {

    private final Activity activity;
    private final String adUnitId;
    /**
     * Null until a load succeeds and again after destroyAd; whether it is non-null is exactly what
     * isAdLoaded reports.
     */
    private RewardedAd loadedRewardedAd;
    private final String placement;

    public AdMobRewardedAdUnit(@NonNull Activity activity, @NonNull String adUnitId, @NonNull String placement) {
        super(LoggerFactory.create("AdMobRewardedVideoAdUnit", LogLevel.Info));
        String finalAdUnitId;
        this.activity = activity;
        // The debug menu can switch to the test rewarded ad unit
        String adUnitId2 = (DebugMenu.isEnabled() && ((Boolean) DebugMenu.testRewardedAdsSetting.getValue(DebugMenu.instance, DebugMenu.properties[7])).booleanValue()) ? "ca-app-pub-3940256099942544/5224354917" : adUnitId;
        this.adUnitId = adUnitId2;
        // A null placement is stored as an empty string, so the tracker call on close never
        // receives null.
        if (placement == null) {
            finalAdUnitId = "";
        } else {
            finalAdUnitId = placement;
        }
        this.placement = finalAdUnitId;
    }

    @Override
    public void destroyAd() {
        // Only drops the reference; afterwards isAdLoaded is false and getMediatedAdName falls
        // back to the generic adapter name.
        this.loadedRewardedAd = null;
    }

    @Override
    public String getMediatedAdName() {
        // Reports the adapter that served the held ad, read from its response info; with no ad
        // held it returns the fixed AdMobAdapter name.
        RewardedAd rewardedAd = this.loadedRewardedAd;
        if (rewardedAd != null) {
            return AdMobAdProvider.getAdapterName(rewardedAd.getResponseInfo());
        }
        return "AdMobAdapter";
    }

    @Override
    public String getName() {
        return "AdMobRewardedAdUnit";
    }

    @Override
    public void internalLoadAd() {
        // Captured before the request so onAdLoaded can measure the whole load time.
        final long requestTime = System.currentTimeMillis();
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this.activity, this.adUnitId, adRequest, new RewardedAdLoadCallback() {
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // Every load failure is reported as NO_FILL, whatever cause the LoadAdError
                // carries.
                AdMobRewardedAdUnit.this.onStatusUpdate(AdMobRewardedAdUnit.this.getMediatedAdName(), AdStatus.failed());
                AdMobRewardedAdUnit.this.notifyFailed(AdError.NO_FILL);
            }

            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                super.onAdLoaded(rewardedAd);
                // Example: if this callback runs 1500 ms after requestTime, the time parameter is
                // 1500 and timeRange is the label DurationRanges picks for 1500 in
                // MediumDurationRange.
                long loadTime = System.currentTimeMillis() - requestTime;
                EventParameter[] eventParameterArr = new EventParameter[2];
                String timeRange = DurationRanges.getLabel(loadTime, MediumDurationRange.class);
                eventParameterArr[0] = new EventParameter("timeRange", timeRange);
                eventParameterArr[1] = new EventParameter("time", Long.valueOf(loadTime));
                PlatformSpecific.getInstance().getLogger().dispatch(new SimpleEvent("RewardedAdsLoadTime", eventParameterArr));
                // Stored before the status update below so getMediatedAdName returns this ad's
                // adapter rather than the fallback name.
                AdMobRewardedAdUnit.this.loadedRewardedAd = rewardedAd;
                // Each paid event of this ad is forwarded as a rewarded impression with its value
                // in micros, its currency and the ad unit ID in use, which may be the debug test
                // unit.
                AdMobRewardedAdUnit.this.loadedRewardedAd.setOnPaidEventListener(adValue -> AdRevenueTracker.trackAdImpression(AdsRevenueDataAdMob.fromResponse(AdNetwork.ADMOB, adValue.getValueMicros(), adValue.getCurrencyCode(), AdMobRewardedAdUnit.this.adUnitId, AdType.REWARDED, null, rewardedAd.getResponseInfo())));
                AdMobRewardedAdUnit.this.onStatusUpdate(AdMobRewardedAdUnit.this.getMediatedAdName(), AdStatus.received());
                AdMobRewardedAdUnit.this.notifyLoaded();
            }
        });
        // Sent once the load has been started; getMediatedAdName here still reflects any ad held
        // from an earlier load.
        onStatusUpdate(getMediatedAdName(), AdStatus.requesting());
    }

    @Override
    public void internalShowAd() {
        // A load must have succeeded first, since loadedRewardedAd is used directly. The content
        // callback is set before show is called so the showing, dismissing and failure events
        // reach this unit.
        this.loadedRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AdMobRewardedAdUnit.this.onStatusUpdate(AdMobRewardedAdUnit.this.getMediatedAdName(), AdStatus.dismissing());
                // The close is also recorded with InterstitialAdTracker, tagged as a rewarded ad
                // with this unit's placement.
                InterstitialAdTracker.onAdClosed(AdMobRewardedAdUnit.this.placement, AdMobRewardedAdUnit.this.getMediatedAdName(), AdType.REWARDED);
                AdMobRewardedAdUnit.this.notifyDismissed();
            }

            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // Show failures map to INTERNAL_ERROR; the parameter uses the SDK's own AdError,
                // written out in full because the project's AdError is the imported one.
                AdMobRewardedAdUnit.this.notifyFailed(AdError.INTERNAL_ERROR);
            }

            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                AdMobRewardedAdUnit.this.onStatusUpdate(AdMobRewardedAdUnit.this.getMediatedAdName(), AdStatus.showing());
                AdMobRewardedAdUnit.this.notifyDisplayed();
            }
        });
        this.loadedRewardedAd.show(this.activity, new OnUserEarnedRewardListener() {
            public final void onUserEarnedReward(RewardItem rewardItem) {
                // The amount and type in RewardItem are not used; only the fact that a reward was
                // earned is passed on.
                AdMobRewardedAdUnit.this.notifyUserEarnedReward();
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return this.loadedRewardedAd != null;
    }
}
