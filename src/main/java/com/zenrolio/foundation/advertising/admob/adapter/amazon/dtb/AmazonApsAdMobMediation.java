package com.zenrolio.foundation.advertising.admob.adapter.amazon.dtb;

import com.amazon.device.ads.AdRegistration;

import ads.AdManager;

import analytics.AnalyticsFacade;

import testing.TestModeSettings;

/**
 * Registers the Amazon APS banner configuration with AdManager and, when analytics test mode is
 * on, switches the APS SDK into testing and logging mode.
 */
public final class AmazonApsAdMobMediation {
    public static final AmazonApsAdMobMediation INSTANCE = new AmazonApsAdMobMediation();
    private AmazonApsAdMobMediation() {}

    public static final void configure(boolean singleActivityMode) {
        AdManager.registerConfiguration(AmazonApsBannerAdUnitConfiguration.class, singleActivityMode);
    }

    /**
     * Changes nothing when test mode is off, so no calls here ever turn APS testing or logging off
     * again.
     */
    public static final void enableTesting() {
        final TestModeSettings testModeSettings = (TestModeSettings) AnalyticsFacade.getInstance();
        if (testModeSettings.isTestModeEnabled()) {
            AdRegistration.enableTesting(true);
            AdRegistration.enableLogging(true);
        }
    }
}
