/*
 * Flow decorator that builds a new FocusedEditTextCollector from the downstream collector and the
 * fragment on each collect. Every upstream value then passes through that collector before
 * reaching the downstream.
 */
package app.stopwatch.picker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FragmentFlowWrapper implements Flow {
    public final Flow upstream;
    public final TimePickerDialogFragment fragment;

    public FragmentFlowWrapper(final Flow upstream, final TimePickerDialogFragment fragment) {
        this.upstream = upstream;
        this.fragment = fragment;
    }

    @Override
    public final Object collect(final FlowCollector collector, final Continuation continuation) {
        final FocusedEditTextCollector c0 = new FocusedEditTextCollector(collector, this.fragment);
        Object localFrame = this.upstream.collect(c0, continuation);
        // Only the suspension marker is passed back, and any other upstream result becomes Unit.
        return localFrame == CoroutineSingletons.COROUTINE_SUSPENDED ? localFrame : Unit.INSTANCE;
    }
}
