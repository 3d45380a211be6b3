package com.zenrolio.foundation.advertising.admob.adapter.amazon

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.amazon.device.ads.AdRegistration
import com.zenrolio.foundation.android.AppContainer
import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer

import I2.AdConfig

import O3.ServiceLocator

import w2.AdSdkHelper
import w2.ProviderCallback

class AmazonApsProviderInitializer : AdProviderInitializer() {

    override fun configure(context: Context) {
        AdSdkHelper.setup(false, object : ProviderCallback {
            override suspend fun initialize(activity: Activity) {
                // The predicate matches only intents aimed at the Amazon interstitial activity; an
                // intent with no component never matches, because the null className is not equal
                // to the string.
                AppContainer.get().register { intent: Intent ->
                    val component = intent.component
                    "com.amazon.device.ads.DTBInterstitialActivity" == component?.className
                }
                AdSdkHelper.addPackages(
                    "com.amazon.device.ads",
                    "com.amazon.aps.shared"
                )
            }

            override fun onCanceled() = Unit
        })
    }

    companion object {

        @JvmStatic
        fun enableTesting() {
            val isTestingEnabled = (ServiceLocator.get() as AdConfig).isTestMode
            // Testing and logging are switched on together and only in test mode; otherwise
            // neither is called.
            if (isTestingEnabled) {
                AdRegistration.enableTesting(true)
                AdRegistration.enableLogging(true)
            }
        }
    }
}
