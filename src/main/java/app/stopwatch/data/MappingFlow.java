/*
 * Wraps an upstream Flow: each collect hands the downstream collector and the StopwatchMapper to a
 * new StopwatchStateMapper, which receives the upstream values.
 */
package app.stopwatch.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import app.stopwatch.mapping.StopwatchMapper;

public final class MappingFlow implements Flow {
    public final Flow upstream;
    public final StopwatchMapper transform;

    public MappingFlow(Flow flow, StopwatchMapper stopwatchMapper) {
        this.upstream = flow;
        this.transform = stopwatchMapper;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new StopwatchStateMapper(flowCollector, this.transform), continuation);
        // A suspended upstream passes COROUTINE_SUSPENDED back to the caller; any finished result
        // becomes Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
