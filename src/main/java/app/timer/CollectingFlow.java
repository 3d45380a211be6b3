/*
 * Flow whose collect runs the upstream flow into a TimerMappingCollector that wraps the downstream
 * collector and the mapper. It passes back the suspension marker if the upstream suspends and Unit
 * otherwise.
 */
package app.timer;

import kotlin.Unit;
import timers.TimerMapper;

public final class CollectingFlow implements qa.j_2 {
    public final qa.j_2 upstream;
    public final TimerMapper mapper;

    public CollectingFlow(qa.j_2 flow, TimerMapper timerMapper) {
        this.upstream = flow;
        this.mapper = timerMapper;
    }

    @Override
    public final Object collect(qa.k_2 flowCollector, U9.b_2 continuation) {
        qa.j_2 flow = this.upstream;
        Object collect = flow.collect(new TimerMappingCollector(flowCollector, this.mapper), continuation);
        if (collect == V9.a_2.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.a;
    }
}
