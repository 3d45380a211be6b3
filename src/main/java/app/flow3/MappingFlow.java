/*
 * Flow that collects its upstream into a new ExpiryFilter made for each call from the downstream
 * collector and the stored ProgressTracker, so values reach that filter before the collector.
 */
package app.flow3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappingFlow implements Flow {

    public final ProgressTracker transform;

    public final Flow upstream;

    public MappingFlow(Flow upstream2, ProgressTracker transform2) {
        super();
        upstream = upstream2;
        transform = transform2;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation2) {
        Object obj;
        FlowCollector alarmTransitionEmitter = new ExpiryFilter(collector, transform);
        // The suspended marker is returned as is so the caller suspends; finished collection is
        // reported as Unit.
        if ((obj = upstream.collect(alarmTransitionEmitter, continuation2)) == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        } else {
            return Unit.INSTANCE;
        }
    }
}
