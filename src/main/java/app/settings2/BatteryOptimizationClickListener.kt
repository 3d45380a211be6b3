/*
 * On click, records a settings visit and opens the system battery usage screen for this app; if
 * starting it throws, it falls back to the app details screen.
 */
package app.settings2

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.os.Build
import android.view.View

class BatteryOptimizationClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val context = v.context
        SettingsIntents.recordSettingsOpened(context)
        runCatching {
            // API 31 (S) and later use the advanced power usage screen; for example, API 30 picks
            // APP_BATTERY_SETTINGS.
            val action = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) "android.settings.APP_BATTERY_SETTINGS" else "android.settings.VIEW_ADVANCED_POWER_USAGE_DETAIL"
            val intent = Intent(action, Uri.fromParts("package", context.packageName, null)).putExtra("request_ignore_background_restriction", true)
            intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }.recoverCatching {
            SettingsIntents.openAppNotificationSettingsOrFallback(context)
        }
    }
}
