/*
 * Producer body that forwards the newest upstream value at most once per tick. Upstream is
 * collected into a conflated channel, so only the newest unread value is kept. Each select round
 * handles either a source result or a tick. The loop ends once the closed source stores the
 * sentinel.
 */
package throttle.sample

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.flow.Flow

class ThrottleMainLambda(
	private val upstream: Flow<Any?>,
) {
	
	suspend operator fun invoke(scope: ProducerScope<Any?>) {
		val sentinel = Any()
		val source = scope.produce<Any?>(capacity = Channel.CONFLATED) {
			CollectSharedLambda(upstream).invoke(this)
		}
		val latest = Ref.ObjectRef<Any?>()
		val state = AdListener2(1000L)
		// the sentinel is stored once the source channel is closed
		while (latest.element !== sentinel) {
			select<Unit> {
				source.onReceiveCatching { result ->
					ForwardLatestLambda(state, latest, sentinel, scope).invoke(result)
				}
				state.channel.onReceive { tick ->
					DrainLatestLambda(latest, scope, state).invoke(tick)
				}
			}
		}
	}
}
