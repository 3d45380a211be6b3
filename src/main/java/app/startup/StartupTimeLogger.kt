package app.startup

import app.analytics.events.DurationRanges
import app.analytics.events.Event
import app.analytics.events.EventParameter
import app.analytics.events.MediumDurationRange
import app.security.DebugMenu
import app.time.TimeProvider
import com.zenrolio.foundation.android.a_2
import platform.PlatformSpecific
import java.util.Locale

/**
 * Reports app startup time once per process state, as an analytics event and, when enabled, as
 * debug output.
 */
class StartupTimeLogger : Runnable {
	override fun run() {
		// The startup time is reported only once
		if (!IdleButtonState.isPendingDestroy) {
			// Set before dispatching, so a later run, or a run after a failed dispatch, never
			// reports again.
			IdleButtonState.isPendingDestroy = true

			val startupTime = TimeProvider.now() - IdleButtonState.startTime

			val eventLogger = PlatformSpecific.getInstance().logger
			eventLogger.dispatch(
				Event(
					"AppStartup",
					EventParameter("time", startupTime),
					EventParameter("timeRange", DurationRanges.getLabel(startupTime, MediumDurationRange::class.java))
				)
			)

			// Debug log and menu text appear only when the menu is enabled and its performance
			// option is on.
			if (DebugMenu.isEnabled2() && DebugMenu.performance) {
				val message = String.format(Locale.getDefault(), "Startup took %d ms", startupTime)
				IdleButtonState.logMessage(a_2.d(), message)
				DebugMenu.addText(DebugMenu.performanceCategory, message)
			}
		}
	}
}
