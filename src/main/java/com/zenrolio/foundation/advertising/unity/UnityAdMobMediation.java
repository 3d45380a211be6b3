/*
 * Wires Unity Ads into ad mediation. Unless AdManager says to skip, configure adds an
 * ActivityTracker filter for Unity's ad activity and a consent listener. Consent, from that
 * listener or from updateConsent, is written as the privacy.consent metadata entry and committed,
 * but only when UnityAds reports initialization.
 */
package com.zenrolio.foundation.advertising.unity;

import android.content.ComponentName;
import android.content.Intent;

import com.zenrolio.foundation.android.ActivityTracker;
import com.zenrolio.foundation.android.AppContext;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import mediation.AdManager;

import mi.x_2;

public final class UnityAdMobMediation {

    public static final UnityAdMobMediation INSTANCE = new UnityAdMobMediation();

    public static final void configure(final boolean consent) {
        if (AdManager.shouldSkipConfiguration(UnityBannerAdUnitConfiguration.class, consent)) {
            return;
        }

        ActivityTracker.getInstance().addIntentFilter(UnityAdMobMediation::matchesUnityActivity);
        // The listener reuses the consent value given to this configure call each time it fires.
        AdManager.addConsentListener(() -> applyConsent(consent));
    }

    private static final void applyConsent(final boolean consent) {
        // Before initialization the call does nothing and keeps no pending value.
        if (UnityAds.isInitialized()) {
            MetaData metaData = new MetaData(AppContext.getInstance());
            metaData.set("privacy.consent", consent);
            metaData.commit();
        }
    }

    private UnityAdMobMediation() {
    }

    public static void updateConsent(final boolean consent) {
        applyConsent(consent);
    }

    private static final boolean matchesUnityActivity(final Intent intent) {
        ComponentName component = intent.getComponent();
        String className = component != null ? component.getClassName() : null;
        // A null component passes a null class name to x_2.a.
        return x_2.a("com.unity3d.services.ads.adunit.AdUnitActivity", className);
    }

    public static boolean isUnityActivity(final Intent intent) {
        return UnityAdMobMediation.matchesUnityActivity(intent);
    }
}
