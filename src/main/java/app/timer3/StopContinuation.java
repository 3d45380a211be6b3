/*
 * Suspension frame for TimerFullViewModel.restartTimer. Resuming stores the outcome in result,
 * flags label and re-enters restartTimer with this frame, so that call continues from its saved
 * step.
 */
package app.timer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StopContinuation extends ContinuationImpl {

    public final TimerFullViewModel viewModel;
    public Object result;
    public int label;

    public StopContinuation(TimerFullViewModel timerFullViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = timerFullViewModel;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TimerFullViewModel.restartTimer(viewModel, this);
    }
}
