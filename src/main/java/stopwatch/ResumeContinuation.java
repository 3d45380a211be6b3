/*
 * Saved state for a suspended StopwatchViewModel.performReset call. When resumed, invokeSuspend
 * keeps the resume value in result, sets the sign bit of label while leaving its lower bits, and
 * calls performReset again with itself.
 */
package stopwatch;

import coroutines.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public final StopwatchViewModel owner;
    public Object result;
    public int label;

    public ResumeContinuation(StopwatchViewModel stopwatchViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = stopwatchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return StopwatchViewModel.performReset(this.owner, this);
    }
}
