package throttle.sample

import kotlinx.coroutines.channels.ProducerScope
import qa.e_2

class CollectSharedLambda(
	private val flow: e_2,
) {
	
	suspend operator fun invoke(scope: ProducerScope<Any?>) {
		// Kind 0 forwards upstream values unchanged into this producer's channel.
		this.flow.collect(SinkAdapter(scope, 0))
	}
}
