/*
 * Hooks AppLovin into the app's provider registry at configure time. It registers an initializer
 * and an initialization listener. The initializer records whether AppLovin banners may be
 * personalized, adds an intent filter that spots AppLovin ad activities, and registers AppLovin's
 * package namespaces. When initialization finishes, the listener passes consent to the AppLovin
 * SDK and mutes it. It also turns verbose logging off outside debug mode, but only if the SDK
 * reports itself initialized.
 */
package com.zenrolio.foundation.advertising.admob.adapter.applovin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;

import app.advertising.execution.AdInitializer;
import app.advertising.execution.InitializationListener;
import app.advertising.execution.ProviderRegistry;
import app.consent.ConsentManager;
import app.security.DebugMenu;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.zenrolio.foundation.android.BaseApplication;
import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer;

import diagnostics.StackTraceUtils;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class AppLovinProviderInitializer extends AdProviderInitializer {
    @Override
    public void configure(Context context) {
        // initialize does its work on the calling thread and returns Unit.INSTANCE, so it never
        // suspends on the Continuation. onCanceled does nothing.
        ProviderRegistry.INSTANCE.registerInitializer(false, new AdInitializer() {
            @Override
            public Object initialize(Activity activity, Continuation<? super Unit> $completion) {
                // Ads are personalized with the user's consent.
                boolean allowAds = ConsentManager.Companion.isPurposeConsentGranted();
                // Consent is read once, at initialization, and stored under the configuration
                // class.
                ProviderRegistry.INSTANCE.getPersonalizedAds().put(AppLovinBannerAdUnitConfiguration.class, allowAds);
                ProviderRegistry.INSTANCE.getAdActivityFilters().add(intent -> {
                    // A null intent or component gives a null class name, which falls through to
                    // the stack check.
                    ComponentName component = intent != null ? intent.getComponent() : null;
                    String className = component != null ? component.getClassName() : null;
                    if ("com.applovin.adview.AppLovinFullscreenActivity".equals(className)) {
                        return true;
                    }

                    // Any other intent still matches when it is launched from inside AppLovin's
                    // click-tracking methods on the current thread.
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
                // The namespaces are registered once per run of initialize.
                ProviderRegistry.INSTANCE.registerNamespaces(appLovinPackages);

                return Unit.INSTANCE;
            }

            @Override
            public void onCanceled() {
            }
        });

        ProviderRegistry.INSTANCE.addInitializationListener(new InitializationListener() {
            @Override
            public void onInitializationFinished() {
                // Consent is read again here, so a change made after initialize is still passed to
                // the SDK.
                boolean allowPersonalizedAds = ConsentManager.Companion.isPurposeConsentGranted();
                AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(BaseApplication.getInstance());
                // If the SDK is not yet initialized, none of these settings are applied.
                if (appLovinSdk.isInitialized()) {
                    AppLovinPrivacySettings.setHasUserConsent(allowPersonalizedAds, BaseApplication.getInstance());
                    appLovinSdk.getSettings().setMuted(true);

                    // Verbose logging is only ever turned off here, outside the debug menu's
                    // debug mode.
                    if (!DebugMenu.INSTANCE.isEnabled$timerplus()) {
                        appLovinSdk.getSettings().setVerboseLogging(false);
                    }
                }

            }
        });
    }
}
