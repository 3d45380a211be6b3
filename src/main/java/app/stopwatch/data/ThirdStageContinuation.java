/*
 * Holds a suspended StopwatchToggler.toggle call, with collector, result and label carrying its
 * progress.
 */
package app.stopwatch.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.stopwatch.mapping.StopwatchDataStore;

public final class ThirdStageContinuation extends ContinuationImpl {
    public StopwatchDataStore collector;
    public Object result;
    public int label;
    public final StopwatchToggler owner;

    public ThirdStageContinuation(StopwatchToggler stopwatchToggler, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = stopwatchToggler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Toggle is re-entered with a null argument, so whatever it needs after resuming must come
        // from this object's fields.
        return this.owner.toggle(null, this);
    }
}
