// Stand-in for the Pangle SDK's configuration (com.bytedance.sdk.openadsdk), which no registry here serves: it
// keeps the GDPR consent the app passes (1 consent, 0 none).
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {
    private static int gdprConsent = -1;

    private PAGConfig() {
    }

    public static void setGDPRConsent(int consent) {
        gdprConsent = consent;
    }
}
