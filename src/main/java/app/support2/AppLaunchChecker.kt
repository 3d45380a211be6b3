package app.support2

import android.text.TextUtils
import app.version.AppVersion
import com.zenrolio.foundation.android.a_2

class AppLaunchChecker(private val appInfoProvider: AppInfoProvider) : LaunchChecker {
    override fun getLaunchCount(): Int {
        return a_2.d().c.launchCount
    }

    override fun isFirstInstalledVersion(): Boolean {
        val userExperienceSettings = a_2.d().c
        // Falls back to the current application version when no first installed version was stored
        var savedVersion = userExperienceSettings.settingsStore.getSetting("application.firstInstalledVersion")
        // TextUtils.isEmpty treats a null and an empty setting alike.
        if (TextUtils.isEmpty(savedVersion)) {
            savedVersion = a_2.d().a()
        }
        // Only the binary parts of both version strings are compared, so differences outside that
        // part still count as first installed.
        return AppVersion.extractBinaryVersionPart(appInfoProvider.getVersionName()) == AppVersion.extractBinaryVersionPart(savedVersion)
    }
}
