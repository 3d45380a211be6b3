package app.startup

import android.content.Context
import android.widget.Toast
import startup.StartupState

/**
 * Process-wide record of the startup reports: when the process started and which reports were
 * already given, so each is given once.
 */
object StartupTracker {
    /** When this process started (recorded by the application's constructor). */
    @JvmStatic
    val startTime: Long
        get() = StartupState.startTime

    /** Set once the app startup time has been reported. */
    @JvmStatic
    var loggedStartup: Boolean = false

    /** Set once the ads stack startup time has been reported. */
    @JvmStatic
    var loggedAdsStack: Boolean = false

    /** Shows a startup report on screen (the debug menu's startup toasts). */
    @JvmStatic
    fun log(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
