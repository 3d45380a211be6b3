/*
 * Holds a suspended StateMappingCollector.emit call. Resuming stores the result, sets label's sign
 * bit and re-enters emit with a null value and this object, so emit can get its progress only from
 * these fields.
 */
package app.stopwatch.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FilterEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StateMappingCollector owner;

    public FilterEmitContinuation(StateMappingCollector stateMappingCollector, Continuation continuation) {
        super(continuation);
        this.owner = stateMappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
