/*
 * Saved state for TimerRefreshUseCase.refreshTimer across a suspension, holding a timer and a
 * saved slot between steps. Resuming records the result, sets label's sign bit and re-enters
 * refreshTimer with null and itself.
 */
package app.timer;

import app.timer5.TimerModel;

public final class RefreshTimerContinuation extends W9.c_2 {
    public Object saved;
    public Object result;
    public int label;
    public final TimerRefreshUseCase useCase;
    public TimerModel timer;

    public RefreshTimerContinuation(TimerRefreshUseCase timerRefreshUseCase, W9.c_2 continuation) {
        super(continuation);
        this.useCase = timerRefreshUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.useCase.refreshTimer(null, this);
    }
}
