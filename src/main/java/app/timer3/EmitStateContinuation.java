/*
 * Suspension frame for TimeTextCollector.emit. On resumption it keeps the outcome in result, flags
 * label and re-enters emit with itself, so the suspended emission continues from its saved step.
 */
package app.timer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitStateContinuation extends ContinuationImpl {
    public final TimeTextCollector collector;

    public Object result;
    public int label;

    public EmitStateContinuation(TimeTextCollector timeTextCollector, Continuation continuation) {
        super(continuation);
        this.collector = timeTextCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
