/*
 * Holds a suspended StopwatchUpdater.update call, with collector, result and label carrying its
 * progress.
 */
package app.stopwatch.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.stopwatch.mapping.StopwatchDataStore;

public final class SecondStageContinuation extends ContinuationImpl {
    public StopwatchDataStore collector;
    public Object result;
    public int label;
    public final StopwatchUpdater owner;

    public SecondStageContinuation(StopwatchUpdater stopwatchUpdater, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = stopwatchUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Update is re-entered with a null argument, so whatever it needs after resuming must come
        // from this object's fields.
        return this.owner.update(null, this);
    }
}
