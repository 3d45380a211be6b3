/*
 * Flow body that passes upstream values through a ThrottledCollector. It starts the window clock
 * when collection begins and creates the shared refs that hold the window state.
 */
package throttle.sample

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

class ThrottleCollectLambda(
	private val upstream: Flow<Any?>,
	private val windowMillis: Long,
) : suspend (FlowCollector<Any?>) -> Unit {
	
	override suspend fun invoke(collector: FlowCollector<Any?>) {
		val lockstate = Ref.LongRef().apply {
			this.element = System.currentTimeMillis()
		}
		val salvaged = Ref.BooleanRef()
		upstream.collect(ThrottledCollector(lockstate, windowMillis, salvaged, collector))
	}
}
