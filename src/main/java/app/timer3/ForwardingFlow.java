/*
 * Flow that sends each upstream value through a TimerStateCollector that wraps the downstream
 * collector. Each collect call collects the upstream again.
 */
package app.timer3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ForwardingFlow implements Flow {
    public final Flow upstream;

    public ForwardingFlow(Flow flow) {
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        TimerStateCollector collector = new TimerStateCollector(flowCollector);
        Object result = upstream.collect(collector, continuation);
        // COROUTINE_SUSPENDED is passed back as it is so that the caller suspends; any other
        // result means the upstream finished, which is reported as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
