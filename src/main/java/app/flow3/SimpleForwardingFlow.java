/*
 * Flow that collects its upstream into a fresh AlarmFilterEmitter wrapped around each downstream
 * collector, so each collection gets its own emitter.
 */
package app.flow3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SimpleForwardingFlow implements Flow {

    public final Flow upstream;

    public SimpleForwardingFlow(Flow upstream2) {
        super();
        upstream = upstream2;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation2) {
        Object obj;
        FlowCollector statefulForwarder = new AlarmFilterEmitter(collector);
        // The suspended marker is passed through so the caller suspends too; any completed result
        // is reported as Unit.
        if ((obj = upstream.collect(statefulForwarder, continuation2)) == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        } else {
            return Unit.INSTANCE;
        }
    }
}
