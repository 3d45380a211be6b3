/*
 * Saved state for TimerRestartHandler.restartTimerAlarm across a suspension, with a timer field
 * kept between steps. Resuming records the result, sets label's sign bit and calls
 * restartTimerAlarm again with null, 0L and itself.
 */
package app.timer;

import app.timer5.TimerModel;

public final class RestartTimerAlarmContinuation extends W9.c_2 {
    public Object result;
    public int label;
    public final TimerRestartHandler handler;
    public TimerModel timer;

    public RestartTimerAlarmContinuation(TimerRestartHandler timerRestartHandler, W9.c_2 continuation) {
        super(continuation);
        this.handler = timerRestartHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.handler.restartTimerAlarm(null, 0L, this);
    }
}
