/*
 * Holds resume state for TimerViewModel.restartExpiredTimer. The timer and repository fields carry
 * that method's values, and invokeSuspend stores the result, sets the sign bit of resultState and
 * re-enters the method.
 */
package app.timer2;

import app.repository.TimerRepository2;
import app.timer5.TimerModel;

public final class StateContinuation extends W9.c_2 {
    public TimerModel timer;
    public TimerRepository2 repository;
    public Object result;
    public int resultState;
    public final TimerViewModel owner;

    public StateContinuation(TimerViewModel timerViewModel, W9.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = timerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return TimerViewModel.restartExpiredTimer(this.owner, null, this);
    }
}
