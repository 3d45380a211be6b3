package com.zenrolio.foundation.android.advertising.dynamicfeature

import app.ads.dynamic.AdsDynamicModuleManager
import androidx.lifecycle.G_2
import androidx.lifecycle.f_2

class AdsDynamicFeatureManagerLifecycleObserver(
    val manager: AdsDynamicModuleManager
) : f_2 {

    override fun f(owner: G_2) {
        // Every callback from the owner only reruns the install-status check for the held manager.
        AdsDynamicModuleManager.checkInstallStatus(manager)
    }
}
