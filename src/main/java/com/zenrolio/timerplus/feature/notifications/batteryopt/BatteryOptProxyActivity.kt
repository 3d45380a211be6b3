/*
 * A pass-through activity. It logs two events, launches the battery-optimization request, and
 * closes itself when any result arrives.
 */
package com.zenrolio.timerplus.feature.notifications.batteryopt

import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import app.compat.BatteryOptResult
import app.compat.EventLogger
import javax.inject.Inject
import app.compat.BatteryOptimizationContract
import app.lifecycle.BatteryOptManager

class BatteryOptProxyActivity : Hilt_BatteryOptProxyActivity() {

    companion object {
        const val REQUEST_CODE = 0
    }

    @Inject
    lateinit var logger: EventLogger

    @Inject
    lateinit var batteryOptController: BatteryOptManager

    /**
     * Registered while the activity is being constructed, since the result API requires
     * registration before the activity starts. The callback ignores the result and only finishes.
     */
    val permissionLauncher: ActivityResultLauncher<BatteryOptResult> =
        registerForActivityResult(BatteryOptimizationContract()) { finish() }

    override fun onCreate(bundle: Bundle?) {
        // On API 30 and above, the soft input mode is set before super.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        // If base creation throws, the activity finishes and the whole process is killed. The
        // return skips the logging and the launch.
        try {
            super.onCreate(bundle)
        } catch (th: Throwable) {
            th.printStackTrace()
            finish()
            Process.killProcess(Process.myPid())
            return
        }

        logger.logEvent("NotificationBatteryOptimizClick")

        logger.logEvent("BatteryUsagePermissionShow") {}

        permissionLauncher.launch(BatteryOptResult.NOTIFICATION)
    }
}
