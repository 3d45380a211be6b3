/*
 * Turns failure and timeout notifications into static calls on
 * AdMobRemoteConfigInterstitialAdConfiguration. Each call passes along the configuration given at
 * construction, so that instance receives the error or the timeout.
 */
package com.zenrolio.foundation.advertising.admob.interstitial;

import timeout.FailureListener;
import timeout.TimeoutListener;

public final class RemoteConfigCallbacks implements FailureListener, TimeoutListener {

    public final AdMobRemoteConfigInterstitialAdConfiguration configuration;

    public RemoteConfigCallbacks(AdMobRemoteConfigInterstitialAdConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void onFailure(Exception e) {
        AdMobRemoteConfigInterstitialAdConfiguration.onRemoteConfigError(configuration, e);
    }

    @Override
    public void onTimeout() {
        AdMobRemoteConfigInterstitialAdConfiguration.onRemoteConfigTimeout(configuration);
    }
}
