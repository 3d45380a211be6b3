/*
 * Flow decorator that routes every upstream value through a new TwoDigitCollector, created on each
 * collect call around the downstream collector.
 */
package app.stopwatch.picker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SimpleFlowWrapper implements Flow {

    public SimpleFlowWrapper(final Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(final FlowCollector collector, final Continuation continuation) {
        // 替换为自定义实现以拦截下游收集器：
        final TwoDigitCollector c0 = new TwoDigitCollector(collector);
        // 从原始上游流开始收集，传入拦截的收集器：
        final Object localFrame = this.upstream.collect(c0, continuation);
        // 根据协程状态返回合适的值。
        return localFrame == CoroutineSingletons.COROUTINE_SUSPENDED ? localFrame : Unit.INSTANCE;
    }

    /**
     * Held as given and collected again on every collect call, with nothing cached between
     * collections.
     */
    public final Flow upstream;
}
