/*
 * Handles the user's answer to the exact-alarm permission dialog and keeps the splash screen up
 * during the first start. A true answer opens the system screen where this package can be allowed
 * to schedule exact alarms. A false answer closes every activity in the task.
 */
package com.zenrolio.timerplus.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.splashscreen.SplashScreen
import androidx.fragment.app.FragmentResultListener

internal class ExactAlarmPermissionListener(
    private val activity: MainActivity,
) : FragmentResultListener,
    SplashScreen.KeepOnScreenCondition {

    // The splash screen stays until the first start's setup has run.
    override fun shouldKeepOnScreen(): Boolean = activity.firstStart

    override fun onFragmentResult(
        requestKey: String,
        bundle: Bundle,
    ) {
        // The request key is not checked, so any result delivered here must carry the boolean
        // result key, or the call throws.
        if (!bundle.containsKey("com.zenrolio.timerplus.commons.ui.KEY_RESULT")) {
            throw IllegalStateException(
                "Bundle does not contain a boolean value with the key: com.zenrolio.timerplus.commons.ui.KEY_RESULT.",
            )
        }
        val result = bundle.getBoolean("com.zenrolio.timerplus.commons.ui.KEY_RESULT")
        if (result) {
            // If the settings intent cannot be started, the failure is caught and dropped, so the
            // dialog's answer never crashes the activity.
            runCatching {
                val intent =
                    Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                        data = Uri.fromParts(
                            "package",
                            activity.packageName,
                            null,
                        )
                    }
                activity.startActivity(intent)
            }
        } else {
            // Declining ends the whole task rather than just this activity.
            activity.finishAffinity()
        }
    }
}
