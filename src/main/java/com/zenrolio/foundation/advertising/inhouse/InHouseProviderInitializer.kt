/*
 * Hooks the in-house ad provider into start-up: configure only hands an initializer to
 * ProviderRegistry, and the class mapping is registered later, when that initializer runs.
 */
package com.zenrolio.foundation.advertising.inhouse

import android.app.Activity
import android.content.Context
import app.advertising.execution.AdInitializer
import app.advertising.execution.ProviderRegistry
import com.zenrolio.foundation.advertising.configuration.AdUnitConfiguration
import com.zenrolio.foundation.advertising.configuration.InHouseAdUnitConfiguration
import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer

class InHouseProviderInitializer : AdProviderInitializer() {
    override fun configure(context: Context) {
        ProviderRegistry.registerInitializer(false, object : AdInitializer {
            override suspend fun initialize(activity: Activity) {
                // Pairs the in-house configuration class with its factory class in
                // AdUnitConfiguration.
                AdUnitConfiguration.registerProvider(
                    InHouseAdUnitConfiguration::class.java,
                    InHouseAdUnitFactory::class.java
                )
            }

            // Cancelling needs no cleanup because initialize keeps no state to undo.
            override fun onCanceled() = Unit
        })
    }
}
