/*
 * Sets up Facebook Audience Network on initialize. It stores the current consent flag under
 * FacebookBannerAdUnitConfiguration, adds a filter that matches the Audience Network activity, and
 * registers the com.facebook.ads namespace with ProviderRegistry. The Activity argument is not
 * used.
 */
package com.zenrolio.foundation.advertising.admob.adapter.facebook;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import app.advertising.execution.AdInitializer;
import app.advertising.execution.ProviderRegistry;
import app.consent.ConsentManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class FacebookProviderInitializer$configure$1 implements AdInitializer {

    @Override
    public Object initialize(final Activity activity, Continuation<? super Unit> continuation) {
        // The personalized-ads flag is the user's consent.
        boolean allowPersonalizedAds = ConsentManager.Companion.isPurposeConsentGranted();
        ProviderRegistry.INSTANCE.getPersonalizedAds().put(FacebookBannerAdUnitConfiguration.class, allowPersonalizedAds);

        ProviderRegistry.INSTANCE.getAdActivityFilters().add(intent -> initialize$lambda$0(intent));

        ProviderRegistry.INSTANCE.registerNamespaces(new String[]{
            "com.facebook.ads"
        });

        // Returning Unit.INSTANCE directly completes the coroutine without suspending.
        return Unit.INSTANCE;
    }

    @Override
    public void onCanceled() {
    }

    /**
     * Exposes the same intent test that initialize registers as a filter.
     */
    public static boolean isAudienceNetworkActivity(Intent intent) {
        return initialize$lambda$0(intent);
    }

    // True when the intent targets the Audience Network activity
    private static final boolean initialize$lambda$0(Intent it) {
        ComponentName componentName = it.getComponent();
        // A null component yields null, which areEqual treats as unequal, so such intents give
        // false instead of throwing.
        return Intrinsics.areEqual("com.facebook.ads.AudienceNetworkActivity", componentName != null ? componentName.getClassName() : null);
    }
}
