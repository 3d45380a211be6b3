/*
 * Writes device and app state into a Crashlytics KeyValueBuilder as string keys.
 * AppLifecycleLogger builds a new instance on every lifecycle event, so each event rereads the
 * locale, the developer settings and the installer.
 */
package app.analytics

import android.content.Context
import android.os.Build
import android.provider.Settings
import app.context2.ContextHolder
import com.google.firebase.crashlytics.KeyValueBuilder
import java.util.Locale

class DeviceInfoKeys(
    private val appVisible: Boolean,
    private val appForeground: Boolean,
    private val context: Context,
    tracker: FirebaseTracker,
) : (KeyValueBuilder) -> Unit {

    override fun invoke(builder: KeyValueBuilder) {
        builder.key("appVisible", appVisible.toString())
        builder.key("appForeground", appForeground.toString())
        builder.key("locale", Locale.getDefault().toString())

        // The global settings are read through ContextHolder's context, while the installer lookup
        // below uses the passed context directly.
        val holderContext = ContextHolder(context).context

        // A missing setting falls back to 0, so it is reported as "false".
        val isDeveloperEnabled =
            Settings.Global.getInt(holderContext.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1

        builder.key("developerMode", isDeveloperEnabled.toString())
        builder.key(
            "dontKeepActivities",
            (Settings.Global.getInt(holderContext.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1).toString()
        )

        // A lookup failure stores the exception's message, and a null installer name is stored as
        // the text "null", so the key is always written.
        val installerPackageName = runCatching {
            // Android 11 (R) and later use getInstallSourceInfo; older versions use the deprecated
            // getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName)
            }
        }.fold(
            onSuccess = { it.toString() },
            onFailure = { it.message.toString() }
        )

        builder.key("installerPackage", installerPackageName)
        builder.key("redist", "28.4")
    }
}
