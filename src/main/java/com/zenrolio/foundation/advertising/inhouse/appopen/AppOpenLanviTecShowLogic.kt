/*
 * Decides whether the in-house app-open promo may appear and which app it promotes, keeping its
 * state in AppPreferences. shouldShow checks the launch count and how many app-open shows have
 * passed since the last promo. selectAppToShow picks a candidate, and notifyAppWasPromoted records
 * the current show count and marks that app so later rounds skip it. High-priority apps are tried
 * first, then the stored Medium or Low group. When both groups are empty, the marks are cleared
 * and the group flips, so the next call starts a new round.
 */
package com.zenrolio.foundation.advertising.inhouse.appopen

import android.content.Context
import app.appopen.AppOpenAdManager
import apps.PackageUtils
import com.zenrolio.foundation.android.ZenrolioApplication
import locale.LocaleUtils
import preferences.AppPreferences

internal class AppOpenLanviTecShowLogic {
    private val settings = AppPreferences()

    fun selectAppToShow(context: Context): LanviTecAppOpenApp? {
        // Candidates are entries that are not excluded and not installed, and for which
        // LocaleUtils.hasDifferentLocalizedString holds for the name and for every feature
        // resource.
        val appsList = LanviTecAppOpenApp.entries
            .filterNot { app -> AppOpenLanviTecAd.isExcluded(app) }
            .filterNot { app -> PackageUtils.isInstalled(context, app.appId) }
            .filter { app -> LocaleUtils.hasDifferentLocalizedString(context, app.appNameResId) }
            .filter { app -> app.featuresList.all { feature -> LocaleUtils.hasDifferentLocalizedString(context, feature) } }

        if (appsList.isEmpty()) {
            return null
        }

        return selectRandomAppToPromote(appsList, AppOpenLanviTecAppPriority.High) ?: run {
            selectRandomAppToPromote(appsList, getNextPriorityGroup())
                ?: run {
                    // This call still returns null even though the marks are reset; apps become
                    // eligible again on the next call.
                    clearAllAppWasPromoted()
                    return null
                }
        }
    }

    fun shouldShow(): Boolean {
        if (ZenrolioApplication.getInstance().launchTracker.launchCount < MIN_SESSIONS_NUMBER) {
            return false
        }

        val sessionsCount = AppOpenAdManager.settings.preferences.getInt(0, "app_open_shown_count")
        if (sessionsCount == 0) {
            return false
        }

        val lastShownCounter = settings.getInt(
            0,
            SETTINGS_LAST_APP_OPEN_SHOW_COUNTER
        )
        // A stored counter of 0 or less, as before any promo has been recorded, allows showing at
        // once.
        if (lastShownCounter <= 0) {
            return true
        }

        // For example, with 5 shows and a stored counter of 3, 5 - 3 = 2 meets the threshold; with
        // a counter of 4, it does not.
        return (sessionsCount - lastShownCounter) >= MIN_APP_OPEN_SHOW_THRESHOLD
    }

    fun notifyAppWasPromoted(app: LanviTecAppOpenApp) {
        // Storing the current show count is what makes shouldShow wait for
        // MIN_APP_OPEN_SHOW_THRESHOLD more shows.
        settings.putInt(
            AppOpenAdManager.settings.preferences.getInt(0, "app_open_shown_count"), SETTINGS_LAST_APP_OPEN_SHOW_COUNTER
        )
        settings.putBoolean(SETTING_APP_WAS_PROMOTED_PREFIX + app.appId, true)
    }

    private fun clearAllAppWasPromoted() {
        // Switch the stored priority group between 0 (Medium) and 1 (Low)
        settings.putInt(
            if (settings.getInt(
                    0,
                    SETTING_PRIORITY_GROUP
                ) == 0
            ) 1 else 0,
            SETTING_PRIORITY_GROUP
        )

        LanviTecAppOpenApp.entries.forEach { app ->
            settings.remove(SETTING_APP_WAS_PROMOTED_PREFIX + app.appId)
        }
    }

    private fun getNextPriorityGroup(): AppOpenLanviTecAppPriority {
        val groupSerializedValue = settings.getInt(
            0,
            SETTING_PRIORITY_GROUP
        )

        val priority = if (groupSerializedValue == 0) {
            AppOpenLanviTecAppPriority.Medium
        } else {
            AppOpenLanviTecAppPriority.Low
        }

        return priority
    }

    private fun selectRandomAppToPromote(
        appsList: List<LanviTecAppOpenApp>,
        priority: AppOpenLanviTecAppPriority
    ): LanviTecAppOpenApp? {
        val filteredList = appsList.filter { it.priority == priority }
            .filterNot(::appWasPromoted)
        return filteredList.randomOrNull()
    }

    private fun appWasPromoted(app: LanviTecAppOpenApp): Boolean {
        return settings.getBoolean(
            SETTING_APP_WAS_PROMOTED_PREFIX + app.appId,
            false
        )
    }

    companion object {
        private const val MIN_SESSIONS_NUMBER = 4

        private const val MIN_APP_OPEN_SHOW_THRESHOLD = 2

        private const val SETTINGS_LAST_APP_OPEN_SHOW_COUNTER = "last_app_open_show_counter"

        private const val SETTING_APP_WAS_PROMOTED_PREFIX = "app_open_promoted_"
        private const val SETTING_PRIORITY_GROUP = "app_open_priority_group"
    }
}
