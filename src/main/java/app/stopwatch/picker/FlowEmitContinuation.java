/*
 * Continuation used by BooleanCollector.emit. On resume it keeps the result, sets the sign bit of
 * resultState and calls emit again with a null value and itself.
 */
package app.stopwatch.picker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {

    public FlowEmitContinuation(final BooleanCollector owner, final Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }

    public final BooleanCollector owner;
    public Object result;
    public int resultState;
}
