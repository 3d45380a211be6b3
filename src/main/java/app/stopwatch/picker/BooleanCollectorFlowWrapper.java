/*
 * A Flow that wraps the downstream collector in a new BooleanCollector on each collect and
 * collects upstream into it, so values reach the downstream only through that collector's emit.
 */
package app.stopwatch.picker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class BooleanCollectorFlowWrapper implements Flow {
    public final Flow upstream;

    public BooleanCollectorFlowWrapper(final Flow upstream2) {
        this.upstream = upstream2;
    }

    @Override
    public final Object collect(final FlowCollector collector, final Continuation continuation) {
        final BooleanCollector c0 = new BooleanCollector(collector);
        final Object localFrame = this.upstream.collect(c0, continuation);
        // COROUTINE_SUSPENDED is passed back so the caller suspends too, and any other result
        // means collection finished and is reported as Unit.
        return localFrame == CoroutineSingletons.COROUTINE_SUSPENDED ? localFrame : Unit.INSTANCE;
    }
}
