package com.zenrolio.foundation.advertising.admob.adapter.pangle;

import android.content.Context;

import adprovider.AdProviderHelper;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer;

import kotlin.jvm.internal.Intrinsics;

public final class PangleProviderInitializer extends AdProviderInitializer {

    @Override
    public void configure(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AdProviderHelper.registerInitializer(false, new PangleProviderInitializer$configure$1());

        AdProviderHelper.addInitializationListener(new AdProviderHelper.InitializationListener() {
            @Override
            public void onInitializationFinished(boolean hasUserConsent) {
                // Consent is forwarded only once the Pangle SDK reports a successful init.
                // Otherwise this result is dropped and not retried here.
                if (PAGSdk.isInitSuccess()) {
                    // Maps consent to 1 and no consent to 0.
                    PAGConfig.setGDPRConsent(hasUserConsent ? 1 : 0);
                }
            }
        });
    }
}
