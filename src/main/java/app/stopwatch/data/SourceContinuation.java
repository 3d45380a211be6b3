/*
 * Holds a suspended LapRecorder.saveLap call, with collector, result and label carrying its
 * progress.
 */
package app.stopwatch.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.stopwatch.mapping.StopwatchDataStore;

public final class SourceContinuation extends ContinuationImpl {
    public StopwatchDataStore collector;
    public Object result;
    public int label;
    public final LapRecorder owner;

    public SourceContinuation(LapRecorder lapRecorder, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = lapRecorder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // saveLap is re-entered with a null argument, so its state after resuming must come from
        // this object's fields.
        return this.owner.saveLap(null, this);
    }
}
