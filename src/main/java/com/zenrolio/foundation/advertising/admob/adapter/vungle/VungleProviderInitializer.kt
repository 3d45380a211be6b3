package com.zenrolio.foundation.advertising.admob.adapter.vungle

import adsetup.AdSetup
import adsetup.InitializationCallback
import android.app.Activity
import android.content.Context
import com.zenrolio.foundation.android.IntentFilterRegistry
import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer

class VungleProviderInitializer : AdProviderInitializer() {
    override fun configure(context: Context) {
        // The filter and packages are registered only when initialize runs, never in configure.
        AdSetup.addInitializer(false, object : InitializationCallback {
            override suspend fun initialize(activity: Activity) {
                // Matches intents that open the Vungle ad activity
                IntentFilterRegistry.getInstance().filters.add { intent ->
                    "com.vungle.ads.internal.ui.VungleActivity" == intent.component?.className
                }
                // Registers the Vungle SDK package together with its Open Measurement library
                // package.
                AdSetup.registerSdkPackages("com.vungle.ads", "com.iab.omid.library.vungle")
            }

            // Cancel needs no cleanup because this callback holds no state.
            override fun onCanceled() = Unit
        })
    }
}
