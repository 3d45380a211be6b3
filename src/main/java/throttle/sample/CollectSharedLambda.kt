/*
 * Forwards every value collected from the flow into the producer scope, suspending on each send
 * until the channel accepts it.
 */
package throttle.sample

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

class CollectSharedLambda(
	private val flow: Flow<Any?>,
) {
	
	suspend operator fun invoke(scope: ProducerScope<Any?>) {
		this.flow.collect { scope.send(it) }
	}
}
