/*
 * Logs the advanced-screen open event to the fragment's logger, serving as both a flow collector
 * and a suspend function that routes into emit.
 */
package stopwatch

import kotlinx.coroutines.flow.FlowCollector

/** The name ViewSetup's click chain gives this logger. */
internal typealias AdvancedButtonClickReporter = AdvancedOpenLogger

internal class AdvancedOpenLogger(private val fragment: StopwatchFragment) : FlowCollector<Unit>, suspend (Unit) -> Unit {

    override suspend fun invoke(value: Unit) = emit(value)

    override suspend fun emit(value: Unit) {
        fragment.logger.logEvent("StopwatchAdvancedOpen")
    }
}
