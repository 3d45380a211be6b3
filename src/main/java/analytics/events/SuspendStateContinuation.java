/*
 * Holds the suspended state of TimerListViewModel.handleTimer (result, label, screen) and, when
 * resumed, stores the result and calls handleTimer again with itself as the continuation.
 */
package analytics.events;

import coroutineimpl.ContinuationImpl;
import app.timer6.ScreenModel;

public final class SuspendStateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public ScreenModel screen;
    public final TimerListViewModel viewModel;

    public SuspendStateContinuation(TimerListViewModel timerListViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = timerListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORs in the sign bit and leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return TimerListViewModel.handleTimer(this.viewModel, null, this);
    }
}
