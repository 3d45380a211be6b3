/*
 * Sends a Unit tick into the producer scope forever, waiting the state's delayMillis between ticks
 * until the producer is cancelled.
 */
package throttle.sample

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay

class DelayLoopLambda(
	private val state: AdListener2,
) {
	
	suspend operator fun invoke(scope: ProducerScope<Unit>) {
		while (true) {
			scope.send(Unit)
			delay(this.state.delayMillis)
		}
	}
}
