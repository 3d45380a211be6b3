/*
 * Saved state for TimerRestartHandler.restartTimer across a suspension, with a TimerRestarted
 * field kept between steps. Resuming stores the result, sets label's sign bit and re-enters
 * restartTimer with null, 0L and itself.
 */
package app.timer;

public final class RestartTimerContinuation extends W9.c_2 {
    public Object result;
    public int label;
    public final TimerRestartHandler handler;
    public TimerRestartHandler.TimerRestarted restarted;

    public RestartTimerContinuation(TimerRestartHandler timerRestartHandler, W9.c_2 continuation) {
        super(continuation);
        this.handler = timerRestartHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.handler.restartTimer(null, 0L, this);
    }
}
