/*
 * Suspension frame for TimerFullViewModel.resetTimer. Resuming stores the outcome in result, sets
 * label's sign bit and re-enters resetTimer with itself, so that call continues where it
 * suspended.
 */
package app.timer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartContinuation extends ContinuationImpl {
    public final TimerFullViewModel viewModel;

    public Object result;
    public int label;

    public StartContinuation(TimerFullViewModel timerFullViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = timerFullViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TimerFullViewModel.resetTimer(viewModel, this);
    }
}
