/*
 * Holds the saved state of a suspended StopwatchViewModel.computeState call: its resume value, a
 * list, a model and a state word. On resume, invokeSuspend stores the value, sets the sign bit of
 * state and re-enters computeState with this object.
 */
package stopwatch;

import java.util.List;

import models.ApiModel;

import continuations.Continuation2;

import coroutines.ContinuationImpl;

public final class ComputeContinuation extends ContinuationImpl {
    public final StopwatchViewModel owner;
    public Object result;
    public List items;
    public int state;
    public ApiModel navigator;

    public ComputeContinuation(StopwatchViewModel stopwatchViewModel, Continuation2 continuation2) {
        super(continuation2);
        this.owner = stopwatchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        state |= Integer.MIN_VALUE;
        return StopwatchViewModel.computeState(owner, null, this);
    }
}
