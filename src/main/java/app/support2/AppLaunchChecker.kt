/*
 * Answers launch questions from the application's launch tracker: how many times the app has
 * launched, and whether the running version matches the first installed one.
 */
package app.support2

import android.text.TextUtils
import app.version.AppVersion
import com.zenrolio.foundation.android.ZenrolioApplication

class AppLaunchChecker(private val appInfoProvider: AppInfoProvider) : LaunchChecker {
    override fun getLaunchCount(): Int {
        return ZenrolioApplication.getInstance().launchTracker.launchCount
    }

    override fun isFirstInstalledVersion(): Boolean {
        val launchTracker = ZenrolioApplication.getInstance().launchTracker
        // Falls back to the current application version when no first installed version was stored
        var savedVersion = launchTracker.settings.getStringWithDefault("application.firstInstalledVersion", null)
        // TextUtils.isEmpty treats both a missing (null) and an empty stored value as absent.
        if (TextUtils.isEmpty(savedVersion)) {
            savedVersion = ZenrolioApplication.getInstance().versionName
        }
        // Only what AppVersion.extractBinaryVersionPart keeps of each version name is compared.
        return AppVersion.extractBinaryVersionPart(appInfoProvider.getVersionName()) == AppVersion.extractBinaryVersionPart(savedVersion)
    }
}
