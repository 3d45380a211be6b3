/*
 * Saved state for TimerSyncUseCase.syncTimers across a suspension, with an iterator, the current
 * timer and a saved slot kept between steps. Resuming stores the result, sets label's sign bit and
 * re-enters syncTimers with null and itself.
 */
package app.timer;

import java.util.Iterator;

import app.timer5.TimerModel;

public final class SyncTimersContinuation extends W9.c_2 {
    public Object saved;
    public Object result;
    public int label;
    public final TimerSyncUseCase useCase;
    public Iterator iterator;
    public TimerModel timer;

    public SyncTimersContinuation(TimerSyncUseCase timerSyncUseCase, W9.c_2 continuation) {
        super(continuation);
        this.useCase = timerSyncUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.useCase.syncTimers(null, this);
    }
}
