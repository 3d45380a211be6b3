/*
 * Implements a mediation adapter that serves banners through AdMobBannerCustomEventLoader. Both
 * the SDK version and the adapter version are reported as 1.0.0. Initialization succeeds at once
 * and ignores the context and the configurations. Each banner request gets a new loader, which
 * starts loading straight away.
 */
package com.zenrolio.foundation.advertising.admob;

import android.content.Context;

import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;

import java.util.List;

public class AdmobCustomAdmobAdapter extends Adapter {
    /**
     * Only the latest loader is kept, and each loadBannerAd replaces it.
     */
    private AdMobBannerCustomEventLoader loader;

    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }

    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadBannerAd(MediationBannerAdConfiguration adConfiguration,
                             MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        loader = new AdMobBannerCustomEventLoader(adConfiguration, callback);
        loader.loadAd();
    }
}
