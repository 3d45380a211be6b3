/*
 * Watches activity pauses. When the paused activity's class name starts with a namespace from
 * ProviderRegistry and the activity is not already finishing, it logs a warning, sets isShowing on
 * the shared BaseInterstitialAds and then finishes the activity.
 */
package com.zenrolio.foundation.android.advertising.integration.interstitial;

import app.advertising.execution.ProviderRegistry;

import lifecycle.ActivityLifecycleCallbacksAdapter;

import android.app.Activity;


public final class InterstitialActivityCloser extends ActivityLifecycleCallbacksAdapter {
    public final BaseInterstitialAds ads;

    public InterstitialActivityCloser(BaseInterstitialAds baseInterstitialAds) {
        this.ads = baseInterstitialAds;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        String name = activity.getClass().getName();
        BaseInterstitialAds baseInterstitialAds = this.ads;
        // Finishes the first matching provider activity that is still open when paused
        for (String namespace : ProviderRegistry.INSTANCE.getNamespaces()) {
            if (!name.startsWith(namespace)) {
                continue;
            }
            if (!activity.isFinishing()) {
                BaseInterstitialAds.logger.warn("Manually closing activity ".concat(name));
                baseInterstitialAds.isShowing = true;
                activity.finish();
            }
            // The loop stops at the first prefix match whether or not finish was called, so an
            // activity that is already finishing is left alone and later namespaces are never
            // tested.
            break;
        }
    }
}
