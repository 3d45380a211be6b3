package com.zenrolio.foundation.advertising.inhouse

/**
 * The apps this app never promotes in its in-house banner (itself, close relatives).
 */
object InHouseAdProvider {
    private val excludedApps = mutableSetOf<LanviTecBannerApp>()

    @JvmStatic
    fun excludeApp(vararg apps: LanviTecBannerApp) {
        excludedApps.addAll(apps)
    }

    @JvmStatic
    fun isAppExcluded(app: LanviTecBannerApp): Boolean = app in excludedApps
}
