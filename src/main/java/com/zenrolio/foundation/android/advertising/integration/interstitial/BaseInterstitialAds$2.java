/*
 * Relays the f_2 callbacks b and c to one BaseInterstitialAds, resuming all its ads on b and
 * pausing them on c, and does nothing in either while that object's paused flag is true.
 */
package com.zenrolio.foundation.android.advertising.integration.interstitial;

import androidx.lifecycle.G_2;
import androidx.lifecycle.f_2;

class BaseInterstitialAds$2 implements f_2 {
    public final BaseInterstitialAds ads;

    public BaseInterstitialAds$2(BaseInterstitialAds baseInterstitialAds) {
        this.ads = baseInterstitialAds;
    }

    @Override
    public final void b(G_2 owner) {
        if (this.ads.paused) {
            return;
        }
        this.ads.resumeAll();
    }

    @Override
    public final void c(G_2 owner) {
        if (this.ads.paused) {
            return;
        }
        this.ads.pauseAll();
    }
}
