/*
 * Reports the startup duration once, as an "AppStartup" analytics event carrying the raw time and
 * its range label. When the debug menu and its startup toast are enabled, it also shows a message
 * and adds it to the debug performance text.
 */
package app.startup

import app.analytics.events.DurationRanges
import app.analytics.events.Event
import app.analytics.events.EventParameter
import app.analytics.events.MediumDurationRange
import app.security.DebugMenu
import app.time.TimeProvider
import com.zenrolio.foundation.android.BaseApplication
import platform.PlatformSpecific
import java.util.Locale

class StartupTimeLogger : Runnable {
	override fun run() {
		// The startup time is reported only once
		if (!StartupTracker.loggedStartup) {
			// The flag is set before reporting, so any later run finds it set and does nothing.
			StartupTracker.loggedStartup = true

			// Elapsed time since StartupTracker.startTime; for example, a start of 1000 and a now
			// of 1850 give 850, which the message presents as milliseconds.
			val startupTime = TimeProvider.now() - StartupTracker.startTime

			val eventLogger = PlatformSpecific.getInstance().logger
			eventLogger.dispatch(
				Event(
					"AppStartup",
					EventParameter("time", startupTime),
					EventParameter("timeRange", DurationRanges.getLabel(startupTime, MediumDurationRange::class.java))
				)
			)

			if (DebugMenu.isEnabled && DebugMenu.isStartupToastEnabled) {
				val message = String.format(Locale.getDefault(), "Startup took %d ms", startupTime)
				StartupTracker.log(BaseApplication.getInstance(), message)
				DebugMenu.addText(DebugMenu.performanceCategory, message)
			}
		}
	}
}
