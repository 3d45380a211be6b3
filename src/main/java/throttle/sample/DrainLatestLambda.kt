/*
 * Handles one tick: a pending value is cleared and sent, while an empty slot stops ticking and
 * swaps in a fresh channel with no producer.
 */
package throttle.sample

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope

class DrainLatestLambda(
	private val pending: Ref.ObjectRef<Any?>,
	private val scope: ProducerScope<Any?>,
	private val state: AdListener2,
) {
	
	suspend operator fun invoke(value: Unit) {
		val toSend = pending.element
		when {
			toSend != null -> {
				pending.element = null
				scope.send(toSend)
			}
			else -> {
				state.running = false
				state.channel.cancel(null)
				// Nothing produces into this new channel, so the caller's select stays idle on it
				// until ticking is restarted.
				state.channel = Channel()
			}
		}
	}
}
