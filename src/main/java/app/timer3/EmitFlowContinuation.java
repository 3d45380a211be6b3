/*
 * Suspension frame for IntervalTextCollector.emit. Resuming records the outcome in result, sets
 * label's sign bit and re-enters emit with this frame, so the interrupted emit continues where it
 * stopped.
 */
package app.timer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitFlowContinuation extends ContinuationImpl {


    public final IntervalTextCollector collector;

    public Object result;
    public int label;

    public EmitFlowContinuation(IntervalTextCollector intervalTextCollector, Continuation continuation) {
        super(continuation);
        this.collector = intervalTextCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
