/*
 * Suspension frame for MappedTimerFlowCollector.emit. Resuming stores the outcome in result, sets
 * label's sign bit and calls emit again with this frame, so the earlier call continues from its
 * saved step.
 */
package app.timer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitTimerContinuation extends ContinuationImpl {


    public final MappedTimerFlowCollector collector;

    public Object result;
    public int label;

    public EmitTimerContinuation(MappedTimerFlowCollector mappedTimerFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = mappedTimerFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
