package com.zenrolio.foundation.advertising.admob.adapter.ironsource;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import app.advertising.execution.AdInitializer;
import app.advertising.execution.ProviderRegistry;
import app.consent.ConsentManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class IronSourceProviderInitializer$configure$1 implements AdInitializer {
    @Override
    public Object initialize(Activity activity, Continuation<? super Unit> $completion) {
        // The personalized-ads flag is the user's consent.
        boolean allowPersonalizedAds = ConsentManager.Companion.isPurposeConsentGranted();
        ProviderRegistry.INSTANCE.getPersonalizedAds().put(IronSourceBannerAdUnitConfiguration.class, allowPersonalizedAds);
        ProviderRegistry.INSTANCE.getAdActivityFilters().add(intent -> initialize$lambda$0(intent));

        ProviderRegistry.INSTANCE.registerNamespaces(new String[]{
            "com.ironsource",
            "com.iab.omid.library.ironsrc"
        });

        return Unit.INSTANCE;
    }

    @Override
    public void onCanceled() {
    }

    /**
     * Only the component's class name is examined; the intent's action and extras are ignored.
     */
    public static boolean isIronSourceControllerActivity(Intent intent) {
        return initialize$lambda$0(intent);
    }

    // True when the intent targets an IronSource controller activity
    private static final boolean initialize$lambda$0(Intent it) {
        ComponentName componentName = it.getComponent();
        String name = componentName != null ? componentName.getClassName() : null;
        // A missing component, or one without a class name, gives false before the prefix is checked.
        return name != null && name.startsWith("com.ironsource.sdk.controller");
    }
}
