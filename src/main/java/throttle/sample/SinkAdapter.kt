/*
 * Collector whose behaviour is chosen by kind. Kinds 0 to 2 send each value to the target producer
 * scope, with kinds 1 and 2 sending B_2.a in place of null. Any other kind expects Unit and calls
 * e(true) on target unless h.a() returns an h0_2.
 */
package throttle.sample

import h0.h0_2
import h0.n_2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import ra.B_2

class SinkAdapter(
	private val target: Any?,
	private val kind: Int,
) : FlowCollector<Any?> {
	
	override suspend fun emit(value: Any?) {
		when (kind) {
			0 -> (target as ProducerScope<Any?>).send(value)
			1 -> (target as ProducerScope<Any?>).send(value ?: B_2.a)
			2 -> (target as ProducerScope<Any?>).send(value ?: B_2.a)
			else -> {
				(value as Unit)
				val sa = target as n_2<*>
				when {
					sa.h.a() !is h0_2 -> sa.e(true)
				}
			}
		}
	}
}
