package analytics

import app.analytics.events.Event
import app.analytics.events.EventLogger
import crash.CrashReporter

/**
 * The application's analytics facade: hands every event, log line and exception to each of the
 * analytics modules, in the order given. It is both the platform logger and the crash reporter of
 * the exception handlers. Modules that are no [EventLogger] are skipped.
 */
class CompositeAnalytics(modules: List<Any>) : EventLogger, CrashReporter {

    private val loggers: List<EventLogger> = modules.filterIsInstance<EventLogger>()

    override fun dispatch(event: Event) {
        loggers.forEach { it.dispatch(event) }
    }

    override fun logException(e: Throwable) {
        loggers.forEach { it.logException(e) }
    }

    override fun logWarning(message: String, e: Throwable) {
        loggers.forEach { it.logWarning(message, e) }
    }

    override fun logUserActivity(activity: String) {
        loggers.forEach { it.logUserActivity(activity) }
    }

    override fun logSessionState(state: String) {
        loggers.forEach { it.logSessionState(state) }
    }

    override fun logCustomDimension(key: String, value: String) {
        loggers.forEach { it.logCustomDimension(key, value) }
    }

    /** A breadcrumb before a reported crash. */
    override fun log(message: String) {
        logUserActivity(message)
    }

    /** The error code of a reported crash, as a breadcrumb. */
    override fun logMessage(message: String) {
        logUserActivity(message)
    }

    override fun recordException(throwable: Throwable) {
        logException(throwable)
    }
}
