/*
 * Holds a suspended StopwatchStopper.stop call, with collector, result and label carrying its
 * progress.
 */
package app.stopwatch.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.stopwatch.mapping.StopwatchDataStore;

public final class FirstStageContinuation extends ContinuationImpl {
    public StopwatchDataStore collector;
    public Object result;
    public int label;
    public final StopwatchStopper owner;

    public FirstStageContinuation(StopwatchStopper stopwatchStopper, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = stopwatchStopper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Stop is re-entered with a null argument, so whatever it needs after resuming must come
        // from this object's fields.
        return this.owner.stop(null, this);
    }
}
