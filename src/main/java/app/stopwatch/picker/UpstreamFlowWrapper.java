/*
 * Flow decorator that builds a new BooleanFilterCollector around the downstream collector on each
 * collect, so upstream values pass through that collector first.
 */
package app.stopwatch.picker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UpstreamFlowWrapper implements Flow {

    public UpstreamFlowWrapper(final Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(final FlowCollector collector, final Continuation continuation) {
        // 用包装后的收集器包住下游收集器。
        final BooleanFilterCollector c0 = new BooleanFilterCollector(collector);
        // 从原始上游流启动收集，并传入转换后的下游。
        final Object localFrame = upstream.collect(c0, continuation);
        // A suspended result is returned unchanged so the caller suspends, and completion is
        // reported as Unit.
        return localFrame == CoroutineSingletons.COROUTINE_SUSPENDED ? localFrame : Unit.INSTANCE;
    }

    public final Flow upstream;
}
