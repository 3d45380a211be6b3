/*
 * Suspension frame for TimerFullViewModel.extendTimer that keeps a long, a view model reference
 * and a value across a suspension. On resumption it re-enters extendTimer with itself, so the call
 * continues from the step stored in label.
 */
package app.timer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public long result;
    public TimerFullViewModel savedViewModel;
    public Object value;
    public int label;
    public final TimerFullViewModel viewModel;

    public EmitContinuation(TimerFullViewModel timerFullViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = timerFullViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Setting the sign bit marks this frame as a resumption, so extendTimer reuses it rather
        // than starting a new frame.
        this.label |= Integer.MIN_VALUE;
        return TimerFullViewModel.extendTimer(viewModel, 0L, this);
    }

}
