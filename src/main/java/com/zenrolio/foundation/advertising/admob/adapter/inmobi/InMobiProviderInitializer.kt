package com.zenrolio.foundation.advertising.admob.adapter.inmobi

import adsetup.AdSetup
import adsetup.InitializationCallback
import android.app.Activity
import android.content.Context
import com.zenrolio.foundation.android.IntentFilterRegistry
import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer

class InMobiProviderInitializer : AdProviderInitializer() {
    override fun configure(context: Context) {
        // Both registrations wait for initialize, so the intent filter and SDK package list stay
        // unchanged until AdSetup calls back with an Activity.
        AdSetup.addInitializer(false, object : InitializationCallback {
            override suspend fun initialize(activity: Activity) {
                AdSetup.registerSdkPackages("com.inmobi")
                // Matches intents that open the InMobi ad activity
                IntentFilterRegistry.getInstance().filters.add { intent ->
                    "com.inmobi.ads.rendering.InMobiAdActivity" == intent.component?.className
                }
            }

            // Cancel needs no cleanup because this callback holds no state.
            override fun onCanceled() = Unit
        })
    }
}
