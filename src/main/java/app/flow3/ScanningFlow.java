/*
 * Flow that collects its upstream into a new DelayedTimerEmitter built per call from the
 * downstream collector and the stored ProgressTracker, so upstream values pass to that emitter
 * first.
 */
package app.flow3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ScanningFlow implements Flow {

    public final ProgressTracker accumulator;

    public final Flow upstream;

    public ScanningFlow(Flow upstream2, ProgressTracker accumulator2) {
        super();
        upstream = upstream2;
        accumulator = accumulator2;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation2) {
        Object obj;
        FlowCollector schedulerFlow = new DelayedTimerEmitter(collector, accumulator);
        // COROUTINE_SUSPENDED must be handed back so the caller suspends; otherwise collection is
        // done and Unit is returned.
        if ((obj = upstream.collect(schedulerFlow, continuation2)) == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        } else {
            return Unit.INSTANCE;
        }
    }
}
