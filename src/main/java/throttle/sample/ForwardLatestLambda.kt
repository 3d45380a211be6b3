/*
 * Handles one result from the source channel. A received value replaces latest and, if ticking is
 * stopped, starts a new tick producer in place of the old channel. A closed or failed result stops
 * ticking and stores initialValue in latest.
 */
package throttle.sample

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.produce

class ForwardLatestLambda(
	private val state: AdListener2,
	private val latest: Ref.ObjectRef<Any?>,
	private val initialValue: Any?,
	private val scope: ProducerScope<Any?>,
) {
	
	suspend operator fun invoke(result: ChannelResult<Any?>) {
		// a failed or closed result counts as no value
		val value = result.getOrNull()
		when {
			result.isSuccess -> {
				this.latest.element = value
				when {
					!this.state.running -> {
						this.state.running = true
						this.state.channel.cancel(null)
						// Capacity 0 makes each tick wait until the select takes it, so ticks do
						// not pile up.
						this.state.channel = this.scope.produce(capacity = 0) {
							DelayLoopLambda(state).invoke(this)
						}
					}
				}
			}
			else -> {
				this.state.running = false
				this.state.channel.cancel(null)
				this.latest.element = initialValue
			}
		}
	}
}
