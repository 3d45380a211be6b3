/*
 * Wraps an AdMob AdView so that it can serve as a custom-event banner inside AdMob mediation.
 * loadAd reads the ad unit id from the server parameters and builds the AdView, and its listener
 * passes the outcome to the mediation load callback. onAdLoaded stores the
 * MediationBannerAdCallback that onSuccess returns, and the click, impression, open and close
 * events go through it. getView hands the AdView to mediation once the load has succeeded.
 */
package com.zenrolio.foundation.advertising.admob;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import adproviders.ProviderSettings;

import com.zenrolio.foundation.advertising.admob.configuration.AdMobBannerAdUnitConfiguration;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class AdMobBannerCustomEventLoader implements MediationBannerAd {

    public static final String ERROR_DOMAIN = "com.zenrolio.foundation.advertising.admob";
    /**
     * Reported when the server parameters yield no usable ad unit id.
     */
    private static final int ERROR_INVALID_SERVER_PARAMETERS = 101;
    /**
     * Reported for every AdView load failure, whatever its cause.
     */
    private static final int ERROR_NO_FILL = 102;

    private final MediationBannerAdConfiguration mediationBannerAdConfiguration;
    private final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback;
    /**
     * Assigned only in onAdLoaded, from the value that onSuccess returns.
     */
    private MediationBannerAdCallback bannerAdCallback;
    private AdView adView;

    public AdMobBannerCustomEventLoader(MediationBannerAdConfiguration mediationBannerAdConfiguration,
                                 MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        this.mediationBannerAdConfiguration = mediationBannerAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
    }

    /**
     * When ProviderSettings reports the AdMob banner configuration as not enabled, attaches the
     * AdMob "npa"="1" extra, which asks for non-personalized ads.
     */
    private AdRequest.Builder createAdRequestBuilder() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        if (!ProviderSettings.isEnabled(AdMobBannerAdUnitConfiguration.class)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return adRequestBuilder;
    }

    /**
     * Reads the "parameter" server value as JSON and returns its "id", so {"id":"abc"} gives
     * "abc". Returns null if the value is absent, is not valid JSON, or has no "id" key, because
     * getString throws JSONException in that case.
     */
    private String getAdUnitId() {
        String parameter = mediationBannerAdConfiguration.getServerParameters().getString("parameter");
        if (parameter != null) {
            try {
                JSONObject parameterObject = new JSONObject(parameter);
                return parameterObject.getString("id");
            } catch (JSONException e) {
                // ignored
            }
        }
        return null;
    }

    @Override
    public View getView() {
        return adView;
    }

    public void loadAd() {
        String adUnitId = getAdUnitId();

        // A null or empty id fails the mediation load with code 101 before any AdView is created.
        if (TextUtils.isEmpty(adUnitId)) {
            mediationAdLoadCallback.onFailure(new AdError(ERROR_INVALID_SERVER_PARAMETERS,
                    "Id is null or empty",
                    ERROR_DOMAIN));
            return;
        }
        adView = new AdView(mediationBannerAdConfiguration.getContext());
        adView.setAdSize(mediationBannerAdConfiguration.getAdSize());
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                bannerAdCallback.reportAdClicked();
            }

            @Override
            public void onAdClosed() {
                bannerAdCallback.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The LoadAdError is dropped, and mediation always sees 102 "No fill".
                mediationAdLoadCallback.onFailure(new AdError(ERROR_NO_FILL,
                        "No fill",
                        ERROR_DOMAIN));
            }

            @Override
            public void onAdImpression() {
                bannerAdCallback.reportAdImpression();
            }

            @Override
            public void onAdLoaded() {
                bannerAdCallback = mediationAdLoadCallback.onSuccess(AdMobBannerCustomEventLoader.this);
            }

            @Override
            public void onAdOpened() {
                bannerAdCallback.onAdOpened();
            }

            @Override
            public void onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked();
            }
        });
        // The listener is set before the request goes out, so no load result is missed.
        adView.loadAd(createAdRequestBuilder().build());
    }

}
