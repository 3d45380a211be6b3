/*
 * Holds a suspended StopwatchStateMapper.emit call. Resuming stores the result, sets label's sign
 * bit and re-enters emit with a null value, so emit's progress must come from these fields.
 */
package app.stopwatch.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StopwatchStateMapper owner;

    public MapEmitContinuation(StopwatchStateMapper stopwatchStateMapper, Continuation continuation) {
        super(continuation);
        this.owner = stopwatchStateMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
