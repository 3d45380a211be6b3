/*
 * Saved state for TimerRestartHandler.extendTimer across a suspension, with a timer field for
 * values kept between steps. Resuming stores the result, sets label's sign bit and calls
 * extendTimer again with null, 0L and itself.
 */
package app.timer;

import app.timer5.TimerModel;

public final class ExtendTimerContinuation extends W9.c_2 {
    public int label;
    public final TimerRestartHandler handler;
    public Object result;
    public TimerModel timer;

    public ExtendTimerContinuation(TimerRestartHandler timerRestartHandler, W9.c_2 continuation) {
        super(continuation);
        this.handler = timerRestartHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.handler.extendTimer(null, 0L, this);
    }
}
