/*
 * Wires AppLovin into ad mediation: it registers the AppLovin banner configuration, adds an
 * ActivityTracker predicate that lets AppLovin-launched activities through, and schedules SDK
 * setup through AdManager. The static verboseLogging and testDevices fields are set by
 * enableVerboseLogging and setTestDevices and only read in applyConfiguration. So they must be set
 * before the scheduled task runs to have any effect.
 */
package com.zenrolio.foundation.advertising.applovin;

import android.content.Intent;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.zenrolio.foundation.advertising.configuration.AppLovinBannerAdUnitConfiguration;
import com.zenrolio.foundation.android.ActivityTracker;
import com.zenrolio.foundation.android.AppContext;
import com.zenrolio.foundation.android.IntentPredicate;

import java.util.Arrays;
import java.util.List;

import ads.AdManager;

import analytics.AnalyticsFacade;

import diagnostics.StackTraces;

import collections.Lists;

import testing.TestModeSettings;

public final class AppLovinAdMobMediation {

    /**
     * Read in applyConfiguration, where test mode can override it to false.
     */
    private static boolean verboseLogging;
    /**
     * Stays null until setTestDevices is called, and is passed to the SDK as is.
     */
    private static List<String> testDevices;

    public static final AppLovinAdMobMediation INSTANCE = new AppLovinAdMobMediation();
    private AppLovinAdMobMediation() {
    }

    public static final void configure(boolean singleActivityMode) {
        // When registerConfiguration returns true, neither the intent predicate nor SDK setup is
        // added by this call.
        if (AdManager.registerConfiguration(AppLovinBannerAdUnitConfiguration.class, singleActivityMode)) {
            return;
        }

        final ActivityTracker activityTracker = ActivityTracker.getInstance();
        activityTracker.addIntentPredicate(new IntentPredicate() {
            @Override
            public boolean shouldAllow(final Intent intent) {
                // A null intent or one without a component gives a null class name, which never
                // equals the fullscreen name, so the stack check decides.
                final String clsName = intent != null && intent.getComponent() != null
                        ? intent.getComponent().getClassName() : null;
                final boolean isFullscreen = "com.applovin.adview.AppLovinFullscreenActivity".equals(clsName);
                if (isFullscreen) {
                    return true;
                } else {
                    // allow activities launched from AppLovin's click handling
                    final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                    // Walks the current thread's stack on every checked intent and matches method
                    // names only, so any frame named trackAndLaunchClick or
                    // trackAndLaunchVideoClick allows the launch.
                    return StackTraces.containsMethod(stackTrace, "trackAndLaunchClick") ||
                            StackTraces.containsMethod(stackTrace, "trackAndLaunchVideoClick");
                }
            }
        });


        // Deferred to AdManager's scheduler rather than run inline, so the SDK settings are
        // applied later.
        AdManager.schedule(() -> configureSdk(singleActivityMode));
    }

    /**
     * Enables verbose logging of the AppLovin SDK
     */
    public static final void enableVerboseLogging() {
        verboseLogging = true;
    }

    /**
     * Sets test devices
     * @param testDeviceIds advertising ids of the test devices
     */
    public static final void setTestDevices(final String... testDeviceIds) {
        // The copy keeps later changes to the caller's array out of the list; calling with no
        // arguments gives an empty array.
        testDevices = Lists.of(Arrays.copyOf(testDeviceIds, testDeviceIds.length));
    }

    public static void configureSdk(boolean hasUserConsent) {
        applyConfiguration((hasUserConsent));
    }

    private static void applyConfiguration(boolean hasUserConsent) {
        // Returns without touching settings or consent when AppLovinSdk.a() is empty.
        boolean noSdkInstances = AppLovinSdk.a().isEmpty();
        if (noSdkInstances) {
            return;
        }
        AppLovinSdk instance = AppLovinSdk.getInstance(AppContext.getContext());
        instance.getSettings().setVerboseLogging(verboseLogging);
        instance.getSettings().setTestDeviceAdvertisingIds(testDevices);
        AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, AppContext.getContext());
        instance.getSettings().setMuted(true);
        Object componentByIid = AnalyticsFacade.getInstance();
        TestModeSettings testModeSettings = (TestModeSettings)componentByIid;
        if (!testModeSettings.isTestModeEnabled()) {
            // Runs after the verbose flag is applied, so verbose logging only stays on while
            // analytics test mode is enabled.
            instance.getSettings().setVerboseLogging(false);
        }
    }
}
