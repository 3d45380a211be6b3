/*
 * Holds an AdMob app open ad unit ID with frequency cap settings passed to FrequencyCapConfig, and
 * builds presenters that load ads under that fixed ID.
 */
package com.zenrolio.foundation.advertising.admob.appopen

import app.appopen.ActivityPresenter
import app.appopen.FrequencyCapConfig

public open class AdMobAppOpenAdConfiguration
    @JvmOverloads
    public constructor(
        private val adUnitId: String,
        frequencyCapSeconds: Int = 60,
        minBackgroundDurationSeconds: Int = 0,
    ) : FrequencyCapConfig(
            frequencyCapSeconds,
            minBackgroundDurationSeconds,
        ) {
        // Open so subclasses can choose the ID at call time.
        public open fun createAdUnit(): ActivityPresenter = object : AdMobAppOpenAdUnit() {
            override fun getAdUnitId(): String = this@AdMobAppOpenAdConfiguration.adUnitId
        }
    }
