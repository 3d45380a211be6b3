package com.zenrolio.foundation.android.advertising.dynamicfeature

import app.ads.dynamic.AdsDynamicModuleManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AdsDynamicFeatureManagerLifecycleObserver(
    val manager: AdsDynamicModuleManager
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        // Every start of the owner only reruns the install-status check for the held manager.
        AdsDynamicModuleManager.checkInstallStatus(manager)
    }
}
