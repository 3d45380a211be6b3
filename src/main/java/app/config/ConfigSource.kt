package app.config

import com.zenrolio.foundation.advertising.admob.appopen.AdMobAppOpenAdConfiguration
import com.zenrolio.foundation.advertising.admob.appopen.AdMobRemoteConfigAppOpenAdConfiguration

/**
 * The app's app-open ad configuration (its ad unit, updated from remote config, with the default
 * caps), built on first use; AppOpenAdManager loads and caps its ads from it.
 */
object ConfigSource {
    private val appOpenConfig by lazy { AdMobRemoteConfigAppOpenAdConfiguration("ca-app-pub-0000000000000000/0000000004") }

    fun getAppOpenConfig(): AdMobAppOpenAdConfiguration? = appOpenConfig
}
