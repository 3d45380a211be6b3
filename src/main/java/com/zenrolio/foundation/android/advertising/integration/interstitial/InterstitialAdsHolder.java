/*
 * Exposes one shared instance through INSTANCE and has no other fields or behavior.
 */
package com.zenrolio.foundation.android.advertising.integration.interstitial;

public final class InterstitialAdsHolder {
    public static final InterstitialAdsHolder INSTANCE = new InterstitialAdsHolder();
}
