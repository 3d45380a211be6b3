/*
 * Flow that collects its upstream into a fresh StateFlowSink wrapped around each downstream
 * collector, so every collection gets its own sink.
 */
package app.flow3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ForwardingFlow implements Flow {

    public final Flow upstream;

    public ForwardingFlow(Flow upstream2) {
        super();
        upstream = upstream2;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation2) {
        Object obj;
        FlowCollector alarmEmitter = new StateFlowSink(collector);
        // Only the COROUTINE_SUSPENDED marker is propagated; any other outcome is replaced by
        // Unit.
        if ((obj = upstream.collect(alarmEmitter, continuation2)) == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        } else {
            return Unit.INSTANCE;
        }
    }
}
