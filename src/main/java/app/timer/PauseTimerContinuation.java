/*
 * Saved state for TimerPauseUseCase.pauseTimer across a suspension, with fields for the data store
 * and timer between steps. Resuming stores the result, sets label's sign bit and calls pauseTimer
 * again with null and itself.
 */
package app.timer;

import app.timer5.TimerModel;
import timers.TimerDataStore;

public final class PauseTimerContinuation extends W9.c_2 {
    public Object result;
    public int label;
    public final TimerPauseUseCase useCase;
    public TimerDataStore dataStore;
    public TimerModel timer;

    public PauseTimerContinuation(TimerPauseUseCase timerPauseUseCase, W9.c_2 continuation) {
        super(continuation);
        this.useCase = timerPauseUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.useCase.pauseTimer(null, this);
    }
}
