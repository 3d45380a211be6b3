/*
 * Registers the Pangle setup object, then adds a listener that passes the user's consent to Pangle
 * as a GDPR value once ProviderRegistry reports initialization finished.
 */
package com.zenrolio.foundation.advertising.admob.adapter.pangle;

import android.content.Context;

import app.advertising.execution.InitializationListener;
import app.advertising.execution.ProviderRegistry;
import app.consent.ConsentManager;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer;

import kotlin.jvm.internal.Intrinsics;

public final class PangleProviderInitializer extends AdProviderInitializer {

    @Override
    public void configure(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ProviderRegistry.INSTANCE.registerInitializer(false, new PangleProviderInitializer$configure$1());

        ProviderRegistry.INSTANCE.addInitializationListener(new InitializationListener() {
            @Override
            public void onInitializationFinished() {
                boolean hasUserConsent = ConsentManager.Companion.isPurposeConsentGranted();
                // If the Pangle SDK has not initialized successfully, nothing is set, and this
                // listener does not retry later.
                if (PAGSdk.isInitSuccess()) {
                    // Granted consent maps to 1 and anything else to 0.
                    PAGConfig.setGDPRConsent(hasUserConsent ? 1 : 0);
                }
            }
        });
    }
}
