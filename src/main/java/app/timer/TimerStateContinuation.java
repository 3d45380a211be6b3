/*
 * Saved state for TimerStateHandler.updateTimerState across a suspension, holding a timer and a
 * saved slot between steps. Resuming records the result, sets label's sign bit and calls
 * updateTimerState again with null and itself.
 */
package app.timer;

import app.timer5.TimerModel;

public final class TimerStateContinuation extends W9.c_2 {
    public Object saved;
    public Object result;
    public int label;
    public final TimerStateHandler handler;
    public TimerModel timer;

    public TimerStateContinuation(TimerStateHandler timerStateHandler, W9.c_2 continuation) {
        super(continuation);
        this.handler = timerStateHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.handler.updateTimerState(null, this);
    }
}
