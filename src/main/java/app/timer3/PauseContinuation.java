/*
 * Suspension frame for TimerFullViewModel.startOrPauseTimer. result and savedLabel keep state
 * across a suspension, and resuming re-enters startOrPauseTimer with this frame so it continues at
 * label.
 */
package app.timer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PauseContinuation extends ContinuationImpl {
    public final TimerFullViewModel viewModel;
    public Object result;
    public int label;
    public int savedLabel;

    public PauseContinuation(TimerFullViewModel timerFullViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = timerFullViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TimerFullViewModel.startOrPauseTimer(viewModel, this);
    }

}
