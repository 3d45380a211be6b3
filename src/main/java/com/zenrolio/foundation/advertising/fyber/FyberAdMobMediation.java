/*
 * Wires the Fyber SDK into AdMob mediation and exposes two small helpers. configure returns early
 * when AdManager reports the Fyber banner configuration as already set up for the consent flag.
 * Otherwise it registers the SDK package, adds the Fyber init action as an ActivityTracker
 * listener and registers a ConsentTask built from the flag. isFullscreenAdIntent tells whether an
 * Intent targets Fyber's fullscreen ad activity, and applyGdprConsent forwards a consent value to
 * the SDK.
 */
package com.zenrolio.foundation.advertising.fyber;

import android.content.ComponentName;
import android.content.Intent;

import com.zenrolio.foundation.advertising.admob.AdMobAction;
import com.zenrolio.foundation.android.ActivityTracker;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;

import adtasks.ConsentTask;

import mi.x_2;

import adsetup.AdManager;

public final class FyberAdMobMediation {

    public static final FyberAdMobMediation INSTANCE = new FyberAdMobMediation();

    public static final void configure(boolean waitForConsent) {
        if (AdManager.isConfigured(FyberBannerAdUnitConfiguration.class, waitForConsent)) {
            return;
        }

        AdManager.addPackages(FyberBannerAdUnitConfiguration.class, new String[]{"com.fyber.inneractive.sdk.external"});

        ActivityTracker.getInstance().addListener(AdMobAction.INIT_FYBER);
        AdManager.register(new ConsentTask(waitForConsent, 1));
    }

    private static final boolean configure$lambda_0(Intent it) {
        ComponentName componentName = it.getComponent();
        // A missing component gives a null class name, which does not match, so such an Intent
        // yields false.
        if (!x_2.a("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity", componentName != null ? componentName.getClassName() : null)) {
            return false;
        }

        return true;
    }

    private static final void configure$lambda_1(boolean isWaitForConsent) {
        // Consent is passed on only after the SDK reports it was initialized; earlier calls are
        // dropped and are not retried here.
        if (InneractiveAdManager.wasInitialized()) {
            InneractiveAdManager.setGdprConsent(isWaitForConsent);
        }
    }

    private FyberAdMobMediation() {
    }

    public static boolean isFullscreenAdIntent(Intent intent) {
        return configure$lambda_0(intent);
    }

    public static void applyGdprConsent(boolean consent) {
        configure$lambda_1(consent);
    }
}
