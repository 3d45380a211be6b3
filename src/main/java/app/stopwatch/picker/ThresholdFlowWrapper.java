/*
 * Flow decorator that, on each collect, hands upstream values to a new ValidTimeCollector built
 * from the downstream collector and the fragment. It returns Unit or the suspension marker in the
 * same way as the other wrappers.
 */
package app.stopwatch.picker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ThresholdFlowWrapper implements Flow {

    public ThresholdFlowWrapper(final Flow upstream, final TimePickerDialogFragment fragment) {
        this.upstream = upstream;
        this.fragment = fragment;
    }

    @Override
    public final Object collect(final FlowCollector collector, final Continuation continuation) {
        // 替换下游收集器为自定义收集器：
        final ValidTimeCollector c0 = new ValidTimeCollector(collector, this.fragment);
        // 从原始上游流开始收集，传入新的下游收集器：
        final Object localFrame = this.upstream.collect(c0, continuation);
        // Only COROUTINE_SUSPENDED is passed back, and any other upstream result becomes Unit.
        return localFrame == CoroutineSingletons.COROUTINE_SUSPENDED ? localFrame : Unit.INSTANCE;
    }

    public final Flow upstream;
    /**
     * Passed into every new ValidTimeCollector, so all collections of this flow act on the same
     * fragment.
     */
    public final TimePickerDialogFragment fragment;
}
