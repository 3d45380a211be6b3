/*
 * Registers an ad initializer that, when run, registers the Fyber and Digital Turbine namespaces
 * and pushes the current IAB TCF consent state from default shared preferences into
 * InneractiveAdManager. It pushes the consent once right away, then adds a lambda to
 * ProviderRegistry.adapters so the same push can be repeated later.
 */
package com.zenrolio.foundation.advertising.admob.adapter.fyber

import android.app.Activity
import android.content.Context
import androidx.preference.PreferenceManager
import app.advertising.execution.AdInitializer
import app.advertising.execution.ProviderRegistry
import com.zenrolio.foundation.android.ZenrolioApplication
import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import app.analytics.Analytics

class FyberProviderInitializer : AdProviderInitializer() {
    override fun configure(context: Context) {
        ProviderRegistry.registerInitializer(
            false,
            object : AdInitializer {
                override suspend fun initialize(activity: Activity) {
                    ProviderRegistry.registerNamespaces(
                        "com.fyber",
                        "com.digitalturbine",
                    )
                    // The adapter pushes the consent again each time it changes.
                    val adapter = { updateGdprConsent() }
                    // Pushes the consent before the lambda is registered, so the SDK gets the
                    // current state even if no later consent change happens.
                    updateGdprConsent()
                    ProviderRegistry.adapters.add(adapter)
                }

                private fun updateGdprConsent() {
                    try {
                        val sharedPreferences =
                            PreferenceManager.getDefaultSharedPreferences(ZenrolioApplication.getInstance())
                        // A missing key yields -1, so the code takes the else branch and clears
                        // consent data.
                        val gdprApplies = sharedPreferences.getInt("IABTCF_gdprApplies", -1)
                        val consentString = sharedPreferences.getString("IABTCF_TCString", "empty")
                        // Only the value 1 sends consent; for example 0 or the missing-key -1
                        // disables consent and clears the stored string.
                        if (gdprApplies == 1) {
                            InneractiveAdManager.setGdprConsent(true)
                            InneractiveAdManager.setGdprConsentString(consentString)
                        } else {
                            InneractiveAdManager.setGdprConsent(false)
                            InneractiveAdManager.clearGdprConsentData()
                        }
                    } catch (e: Exception) {
                        Analytics.logException(e)
                    }
                }

                override fun onCanceled() {
                }
            },
        )
    }
}
