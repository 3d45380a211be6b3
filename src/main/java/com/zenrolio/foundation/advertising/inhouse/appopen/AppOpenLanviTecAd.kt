package com.zenrolio.foundation.advertising.inhouse.appopen

import android.app.Activity

public class AppOpenLanviTecAd {

    private val showLogic = AppOpenLanviTecShowLogic()

    public fun shouldShow(): Boolean = showLogic.shouldShow()

    /**
     * Shows the ad if there is an app to promote.
     *
     * @return `true` if the ad was shown, `false` otherwise.
     */
    public fun show(
        activity: Activity,
        dismissListener: Runnable?,
    ): Boolean {
        // When no app is selected, this returns false and nothing is launched. Otherwise the app
        // is recorded as promoted before the screen opens.
        val app = showLogic.selectAppToShow(activity) ?: return false
        showLogic.notifyAppWasPromoted(app)
        AppOpenLanviTecActivity.show(activity, AppOpenLanviTecConfig(app), dismissListener)
        return true
    }

    public companion object {

        /**
         * This is process-wide and only ever grows. Duplicates are kept, and it has no effect on
         * the membership check.
         */
        private val excludeApps = mutableListOf<LanviTecAppOpenApp>()

        public fun excludeApps(vararg apps: LanviTecAppOpenApp) {
            excludeApps.addAll(apps)
        }

        public fun isExcluded(app: LanviTecAppOpenApp): Boolean = app in excludeApps
    }
}
