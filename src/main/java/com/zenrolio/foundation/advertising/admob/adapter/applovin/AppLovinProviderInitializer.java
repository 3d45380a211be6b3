package com.zenrolio.foundation.advertising.admob.adapter.applovin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;

import adproviders.Initializer;
import adproviders.ProviderSettings;

import analytics.Analytics;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.zenrolio.foundation.android.AppContext;
import com.zenrolio.foundation.android.AndroidPlatform;
import com.zenrolio.foundation.android.IntentPredicate;
import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer;

import diagnostics.StackTraceUtils;

import debug.DebugSettings;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class AppLovinProviderInitializer extends AdProviderInitializer {
    @Override
    public void configure(Context context) {
        // Each initialization records whether ads are allowed, then adds an intent predicate and
        // sets the keep packages for AppLovin.
        ProviderSettings.registerInitializer(false, new Initializer() {
            @Override
            public Object initialize(Activity activity, boolean allowAds, Continuation<? super Unit> $completion) {
                ProviderSettings.setEnabled(AppLovinBannerAdUnitConfiguration.class, allowAds);
                // The predicate matches intents for the AppLovin fullscreen activity. A null
                // intent or component falls through to the stack check.
                AndroidPlatform.get().addIntentPredicate((IntentPredicate) intent -> {
                    ComponentName component = intent != null ? intent.getComponent() : null;
                    String className = component != null ? component.getClassName() : null;
                    if ("com.applovin.adview.AppLovinFullscreenActivity".equals(className)) {
                        return true;
                    }

                    // This is the calling thread's stack, so it matches only when the intent is
                    // started from inside one of these click methods.
                    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                    return StackTraceUtils.containsMethod(stackTrace, "trackAndLaunchClick") ||
                            StackTraceUtils.containsMethod(stackTrace, "trackAndLaunchVideoClick");
                });

                String[] appLovinPackages = {
                        "com.iab.omid.library.applovin",
                        "com.applovin.mediation",
                        "com.applovin.mediation.ads",
                        "com.applovin.sdk",
                        "com.applovin.adview"};
                ProviderSettings.setKeepPackages(AppLovinBannerAdUnitConfiguration.class, appLovinPackages);

                return Unit.INSTANCE;
            }
        });

        // Settings are applied only if the AppLovin SDK is already initialized. Otherwise nothing
        // changes here.
        ProviderSettings.addInitializationListener(new ProviderSettings.Listener() {
            @Override
            public void onInitializationFinished(boolean allowPersonalizedAds) {
                AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(AppContext.get());
                if (appLovinSdk.isInitialized()) {
                    // Consent follows allowPersonalizedAds, and ads are always muted.
                    AppLovinPrivacySettings.setHasUserConsent(allowPersonalizedAds, AppContext.get());
                    appLovinSdk.getSettings().setMuted(true);

                    // Verbose logging is only ever turned off here. The cast requires
                    // Analytics.get() to be a DebugSettings.
                    if (!((DebugSettings) Analytics.get()).isVerbose()) {
                        appLovinSdk.getSettings().setVerboseLogging(false);
                    }
                }

            }
        });
    }
}
