/*
 * Flow that hands the upstream flow a new IdleFilter for each collection, built from the
 * downstream collector and the stored ProgressTracker, so upstream values reach that filter first.
 */
package app.flow3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteringFlow implements Flow {

    public final ProgressTracker predicate;

    public final Flow upstream;

    public FilteringFlow(Flow upstream2, ProgressTracker predicate2) {
        super();
        upstream = upstream2;
        predicate = predicate2;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation2) {
        Object obj;
        FlowCollector alarmTimerTicker = new IdleFilter(collector, predicate);
        // A suspended upstream returns the COROUTINE_SUSPENDED marker, which must be passed up so
        // this call suspends as well; completion becomes Unit.
        if ((obj = upstream.collect(alarmTimerTicker, continuation2)) == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        } else {
            return Unit.INSTANCE;
        }
    }
}
