/*
 * Keeps a persisted count of app-open ads shown, stored in AppSettings with a default of 0.
 */
package com.zenrolio.foundation.advertising.admob.appopen

import storage.AppSettings

class AppOpenAdManagerSettings {

    companion object {
        private const val SETTING_COUNT_OF_APP_OPEN_SHOWN = "app_open_shown_count"
    }

    private val settings = AppSettings()

    val countOfAppOpenShown: Int
        get() = settings.getInt(0, SETTING_COUNT_OF_APP_OPEN_SHOWN)

    fun notifyAppOpenShown() {
        // Reads the stored value, or 0 if none is stored, and writes it back plus one, so the
        // first call stores 1.
        val currentCount = settings.getInt(0, SETTING_COUNT_OF_APP_OPEN_SHOWN)
        settings.setInt(currentCount + 1, SETTING_COUNT_OF_APP_OPEN_SHOWN)
    }
}
