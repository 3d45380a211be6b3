/*
 * A continuation that DurationCollector.emit uses to store its resumed result and state label
 * while suspended.
 */
package app.timerlist;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WrapperEmitContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final DurationCollector collector;

    public WrapperEmitContinuation(DurationCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the sign bit of label marks this as a resume, so emit can reuse this object
        // instead of creating a new one.
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
