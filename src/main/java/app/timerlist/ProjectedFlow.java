/*
 * A Flow that wraps the caller's collector in a DurationCollector, which is also given the owning
 * fragment, and then collects the upstream into that wrapper.
 */
package app.timerlist;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProjectedFlow
        implements Flow {

    public final Flow upstream;

    public final TimerListFragment owner;

    public ProjectedFlow(Flow upstream, TimerListFragment owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        DurationCollector durationCollector = new DurationCollector(collector, owner);
        Object result = upstream.collect(durationCollector, continuation);
        // The suspension marker is passed back unchanged so the caller suspends too; any other
        // result is replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
