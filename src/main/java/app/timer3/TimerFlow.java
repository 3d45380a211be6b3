/*
 * Flow that collects its upstream through a TimerFlowCollector built from the downstream collector
 * and the fragment. Every upstream value therefore passes through that collector first, and each
 * collect call collects the upstream again.
 */
package app.timer3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TimerFlow implements Flow {
    public final Flow upstream;
    public final TimerFullFragment fragment;

    public TimerFlow(Flow flow, TimerFullFragment timerFullFragment) {
        this.upstream = flow;
        this.fragment = timerFullFragment;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        TimerFlowCollector timerFlowCollector = new TimerFlowCollector(flowCollector, fragment);
        Object result = upstream.collect(timerFlowCollector, continuation);
        // The suspension marker is returned unchanged so that the caller suspends; otherwise
        // completion is reported as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
