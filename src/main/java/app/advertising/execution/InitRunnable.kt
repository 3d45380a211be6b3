/*
 * Wraps a task so that, for a nonzero kind with the debug menu and its ads-startup toast both
 * enabled, it first records how long the ads stack took since StartupTracker's start time. It
 * writes that to the startup log and to the debug menu's performance category, then runs the task.
 */
package app.advertising.execution

import app.security.DebugMenu
import app.startup.StartupTracker
import app.time.TimeProvider
import com.zenrolio.foundation.android.BaseApplication
import java.util.Locale

internal class InitRunnable(
    private val task: () -> Unit,
    private val kind: Int
) : java.lang.Runnable {

    override fun run() {
        // Log the Ads startup time if configured
        if (kind != 0) {
            if (DebugMenu.isEnabled) {
                if (DebugMenu.isAdsStackStartupToastEnabled) {
                    if (!StartupTracker.loggedAdsStack) {
                        // Setting the flag before measuring means only the first qualifying run
                        // logs. Later runs go straight to the task.
                        StartupTracker.loggedAdsStack = true

                        val elapsedTime = TimeProvider.now() - StartupTracker.startTime

                        val message = String.format(
                            Locale.getDefault(),
                            "Ads stack initialization took %d ms",
                            elapsedTime
                        )
                        StartupTracker.log(
                            BaseApplication.getInstance(),
                            message
                        )

                        DebugMenu.addText(
                            category = DebugMenu.performanceCategory,
                            title = message
                        )
                    }
                }
            }
        }
        task()
    }
}
