/*
 * Saved state for TimerStartUseCase.startTimer across a suspension, holding the data store and
 * timer between steps. Resuming records the result, sets label's sign bit and calls startTimer
 * again with null and itself.
 */
package app.timer;

import app.timer5.TimerModel;
import timers.TimerDataStore;

public final class StartTimerContinuation extends W9.c_2 {
    public Object result;
    public int label;
    public final TimerStartUseCase useCase;
    public TimerDataStore dataStore;
    public TimerModel timer;

    public StartTimerContinuation(TimerStartUseCase timerStartUseCase, W9.c_2 continuation) {
        super(continuation);
        this.useCase = timerStartUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.useCase.startTimer(null, this);
    }
}
