/*
 * Continuation used when BooleanFilterContinuationCollector.emit suspends. Resuming it stores the
 * result, sets the sign bit of resultState and re-enters emit with a null value and this
 * continuation.
 */
package app.stopwatch.picker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public EmitContinuation(final BooleanFilterContinuationCollector owner, final Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }

    public final BooleanFilterContinuationCollector owner;
    public Object result;
    public int resultState;
}
