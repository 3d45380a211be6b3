/*
 * Flow decorator with the same shape as the other wrappers, using
 * BooleanFilterContinuationCollector. Every collect call builds a fresh wrapper around the given
 * collector, so no state carries over between collections.
 */
package app.stopwatch.picker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectorFlowWrapper implements Flow {
    public final Flow upstream;

    public CollectorFlowWrapper(final Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(final FlowCollector collector, final Continuation continuation) {
        // 替换原始收集器为包装后的实现：
        final BooleanFilterContinuationCollector c0 = new BooleanFilterContinuationCollector(collector);
        // 将原始上游流传递给包装后的收集器：
        final Object localFrame = upstream.collect(c0, continuation);
        // A suspended upstream result is returned as is, and otherwise Unit marks completion.
        return localFrame == CoroutineSingletons.COROUTINE_SUSPENDED ? localFrame : Unit.INSTANCE;
    }
}
