/*
 * Registers an initializer with the provider registry when configured. Once the registry runs it,
 * it records the InMobi namespace and adds an intent filter for InMobi's ad activity.
 */
package com.zenrolio.foundation.advertising.admob.adapter.inmobi

import app.advertising.execution.AdInitializer
import app.advertising.execution.ProviderRegistry
import android.app.Activity
import android.content.Context
import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer

class InMobiProviderInitializer : AdProviderInitializer() {
    override fun configure(context: Context) {
        // The InMobi-specific work does not happen in configure; it runs only when the registry
        // invokes initialize with an Activity.
        ProviderRegistry.registerInitializer(false, object : AdInitializer {
            override suspend fun initialize(activity: Activity) {
                ProviderRegistry.registerNamespaces("com.inmobi")
                // Matches intents that open the InMobi ad activity
                ProviderRegistry.adActivityFilters.add { intent ->
                    "com.inmobi.ads.rendering.InMobiAdActivity" == intent.component?.className
                }
            }

            // No cleanup is needed on cancel because initialize only registers a namespace and a
            // filter.
            override fun onCanceled() = Unit
        })
    }
}
