/*
 * Wires Vungle into AdMob mediation. configure adds an AdMob intent filter to the activity tracker
 * and schedules a configuration task, unless AdManager reports the Vungle banner configuration as
 * already set up. updateConsent passes a consent choice to the Vungle SDK. isVungleActivity
 * recognizes intents that target the Vungle ad activity.
 */
package com.zenrolio.foundation.advertising.vungle;

import android.content.ComponentName;
import android.content.Intent;

import com.zenrolio.foundation.advertising.admob.AdMobAction;
import com.zenrolio.foundation.android.ActivityTracker;
import com.vungle.warren.Vungle;

import adtasks.ConfigureTask;

import mi.Intrinsics;

import adloading.AdManager;

public final class VungleAdMobMediation {
    /**
     * Passed to updateConsentStatus as its second argument together with each consent value.
     */
    private static final String TAG = "1.0.0";

    public static final VungleAdMobMediation INSTANCE = new VungleAdMobMediation();

    private VungleAdMobMediation() {
    }

    public static void configure(boolean forceConsent) {
        // Skips both steps when already configured for this consent flag, so repeated calls do not
        // add the filter again.
        if (AdManager.isConfigured(VungleBannerAdUnitConfiguration.class, forceConsent)) {
            return;
        }

        ActivityTracker.getInstance().addFilter(AdMobAction.INTENT_FILTER);
        AdManager.schedule(new ConfigureTask(forceConsent, 4));
    }

    private static void applyConsent(boolean consentGiven) {
        // A consent change made before the SDK is initialized is dropped, not queued.
        if (Vungle.isInitialized()) {
            Vungle.updateConsentStatus(consentGiven ? Vungle.Consent.OPTED_IN : Vungle.Consent.OPTED_OUT, TAG);
        }
    }

    private static boolean isVungleIntent(Intent intent) {
        ComponentName component = intent.getComponent();
        // An intent with no explicit component compares null against the activity class name.
        return Intrinsics.areEqual("com.vungle.warren.ui.VungleActivity",
                component != null ? component.getClassName() : null);
    }

    public static boolean isVungleActivity(Intent intent) {
        return isVungleIntent(intent);
    }

    public static void updateConsent(boolean consentGiven) {
        applyConsent(consentGiven);
    }
}
