/*
 * Registers an initializer with ProviderRegistry that, when run, adds an intent filter for the
 * Amazon interstitial activity and registers the Amazon SDK package namespaces. A static helper
 * turns on SDK testing and logging only when a stored debug preference is set.
 */
package com.zenrolio.foundation.advertising.admob.adapter.amazon

import android.app.Activity
import android.content.Context
import android.content.Intent

import app.advertising.execution.AdInitializer
import app.advertising.execution.ProviderRegistry
import com.amazon.device.ads.AdRegistration
import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer
import preferences.AppPreferences

class AmazonApsProviderInitializer : AdProviderInitializer() {

    override fun configure(context: Context) {
        ProviderRegistry.registerInitializer(false, object : AdInitializer {
            override suspend fun initialize(activity: Activity) {
                // The filter matches only intents whose component class is
                // DTBInterstitialActivity; an intent with no component yields false through the
                // safe call.
                ProviderRegistry.adActivityFilters.add { intent: Intent ->
                    val component = intent.component
                    "com.amazon.device.ads.DTBInterstitialActivity" == component?.className
                }
                ProviderRegistry.registerNamespaces(
                    "com.amazon.device.ads",
                    "com.amazon.aps.shared"
                )
            }

            // Cancellation does nothing.
            override fun onCanceled() = Unit
        })
    }

    companion object {

        @JvmStatic
        fun enableTesting() {
            // A missing key reads as false, so testing stays off unless the preference was
            // explicitly stored as true.
            val isTestingEnabled = AppPreferences().getBoolean("DEBUG_ADMOB_TEST_MODE", false)
            if (isTestingEnabled) {
                AdRegistration.enableTesting(true)
                AdRegistration.enableLogging(true)
            }
        }
    }
}
