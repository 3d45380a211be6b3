package com.zenrolio.foundation.advertising.inhouse

import android.app.Activity
import android.content.Context
import b2.f_2
import b2.n_2
import com.zenrolio.foundation.advertising.configuration.AdUnitConfiguration
import com.zenrolio.foundation.advertising.configuration.InHouseAdUnitConfiguration
import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer

class InHouseProviderInitializer : AdProviderInitializer() {
    override fun configure(context: Context) {
        // configure registers nothing itself; registration waits until the passed object's
        // initialize runs.
        n_2.c(false, object : f_2 {
            override suspend fun initialize(activity: Activity) {
                // Pairs the in-house configuration class with InHouseAdUnitFactory, keyed by
                // class, not instance.
                AdUnitConfiguration.registerProvider(
                    InHouseAdUnitConfiguration::class.java,
                    InHouseAdUnitFactory::class.java
                )
            }
        })
    }
}
