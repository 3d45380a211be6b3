/*
 * Flow decorator that builds a new ValidTimeStateCollector from the downstream collector and the
 * fragment on each collect. Every upstream value passes through that collector before the
 * downstream sees it.
 */
package app.stopwatch.picker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ValidTimeStateFlowWrapper implements Flow {
    public final Flow upstream;
    public final TimePickerDialogFragment fragment;

    public ValidTimeStateFlowWrapper(final Flow upstream, final TimePickerDialogFragment fragment) {
        this.upstream = upstream;
        this.fragment = fragment;
    }

    @Override
    public final Object collect(final FlowCollector collector, final Continuation continuation) {
        final ValidTimeStateCollector c0 = new ValidTimeStateCollector(collector, this.fragment);
        Object localFrame = this.upstream.collect(c0, continuation);
        // COROUTINE_SUSPENDED is returned as is, and otherwise collection has finished and Unit is
        // returned.
        return localFrame == CoroutineSingletons.COROUTINE_SUSPENDED ? localFrame : Unit.INSTANCE;
    }
}
