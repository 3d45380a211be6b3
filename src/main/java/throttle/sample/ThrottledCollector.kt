/*
 * Passes at most one value per window downstream and drops the rest. lockstate holds the window
 * start and salvaged records whether this window has already emitted.
 */
package throttle.sample

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ThrottledCollector(
	private val lockstate: Ref.LongRef,
	private val windowlen: Long,
	private val salvaged: Ref.BooleanRef,
	private val flow_collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
	
	override suspend fun emit(value: Any?) {
		val now = System.currentTimeMillis()
		var since = now - lockstate.element
		when {
			since >= windowlen -> {
				// Keeps the start on window boundaries: with start 0, window 1000 and now 2500,
				// buckets is 2 and the start moves to 2000.
				val buckets = since / windowlen
				lockstate.element += buckets * windowlen
				salvaged.element = false
			}
		}
		when {
			salvaged.element -> {
				// drop event
			}
			else -> {
				flow_collector.emit(value)
				salvaged.element = true
			}
		}
	}
}
