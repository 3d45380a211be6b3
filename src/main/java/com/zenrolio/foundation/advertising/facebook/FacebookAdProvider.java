/*
 * Registers the Facebook Audience Network banner provider with the shared ad setup and keeps an
 * optional static list of test device IDs. configure returns early when AdManager reports the
 * banner configuration as already set up for the given consent flag; otherwise it registers the
 * Facebook init action and then the SDK package for that configuration. setTestDevices fills the
 * list, and initTestDevices hands each stored ID to AdSettings, but only in test mode and only
 * after a list has been set.
 */
package com.zenrolio.foundation.advertising.facebook;

import com.zenrolio.foundation.advertising.configuration.FacebookBannerAdUnitConfiguration;
import com.zenrolio.foundation.android.AppContext;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import adactions.ProviderActions;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import mi.x_2;

import adsetup.AdManager;

import analytics.AnalyticsFacade;

import ug.l_2;

import testing.TestModeSettings;

public final class FacebookAdProvider {

    public static final FacebookAdProvider INSTANCE = new FacebookAdProvider();
    /**
     * Null until setTestDevices runs, so initTestDevices does nothing before then.
     */
    private static List<String> testDevices;

    public static final void configure(boolean waitForConsent) {
        if (AdManager.isConfigured(FacebookBannerAdUnitConfiguration.class, waitForConsent)) {
            return;
        }

        AdManager.register(ProviderActions.INIT_FACEBOOK);
        AdManager.addPackages(FacebookBannerAdUnitConfiguration.class, new String[]{"com.facebook.ads"});
    }

    private final void initTestDevices() {
        // Both conditions guard the loop: outside test mode, or with no list set, no device is
        // added.
        if (!((TestModeSettings) AnalyticsFacade.getInstance()).isTestMode() || testDevices == null) {
            return;
        }

        Iterator it = testDevices.iterator();
        while (it.hasNext()) {
            AdSettings.addTestDevice((String) it.next());
        }
    }

    private FacebookAdProvider() {
    }

    public static void initializeAudienceNetwork() {
        checkInitialized();
    }

    private static final void checkInitialized() {
        AudienceNetworkAds.isInitialized(AppContext.getContext());
    }

    public static final void setTestDevices(String... testDeviceIds) {
        x_2.f(testDeviceIds, "testDeviceIds");
        // The varargs array is copied before it is stored, so later changes to the caller's array
        // do not reach the stored list.
        FacebookAdProvider.testDevices = l_2.d(Arrays.copyOf(testDeviceIds, testDeviceIds.length));
    }
}
