/*
 * Registers an initializer with the provider registry when configured. When it runs, it adds a
 * filter for Vungle's ad activity and registers Vungle's package namespaces.
 */
package com.zenrolio.foundation.advertising.admob.adapter.vungle

import app.advertising.execution.AdInitializer
import app.advertising.execution.ProviderRegistry
import android.app.Activity
import android.content.Context
import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer

class VungleProviderInitializer : AdProviderInitializer() {
    override fun configure(context: Context) {
        ProviderRegistry.registerInitializer(false, object : AdInitializer {
            // An intent without a component gives a null class name, so the filter below never
            // matches it.
            override suspend fun initialize(activity: Activity) {
                // Matches intents that open the Vungle ad activity
                ProviderRegistry.adActivityFilters.add { intent ->
                    "com.vungle.ads.internal.ui.VungleActivity" == intent.component?.className
                }
                // Registers two namespaces: the Vungle SDK package and its bundled Open
                // Measurement library package.
                ProviderRegistry.registerNamespaces("com.vungle.ads", "com.iab.omid.library.vungle")
            }

            // Cancellation is a no-op.
            override fun onCanceled() = Unit
        })
    }
}
