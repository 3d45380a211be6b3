// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk), which no registry here serves: nothing starts it
// (its AdMob adapter would), so it never reports a successful init.
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGSdk {
    private PAGSdk() {
    }

    public static boolean isInitSuccess() {
        return false;
    }
}
