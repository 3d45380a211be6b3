/*
 * A Flow that collects its upstream into a FilteringCollector wrapped around the caller's
 * collector, so values reach the caller through that wrapper.
 */
package app.timerlist;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectorWrapperFlow
        implements Flow {

    public final Flow upstream;

    public CollectorWrapperFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        FilteringCollector filteringCollector = new FilteringCollector(collector);
        Object result = upstream.collect(filteringCollector, continuation);
        // The suspension marker is passed back so the caller suspends as well; any other result is
        // turned into Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
