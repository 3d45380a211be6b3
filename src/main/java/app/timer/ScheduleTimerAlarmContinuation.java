/*
 * Saved state for TimerAlarmHandler.scheduleTimerAlarm across a suspension, with data store and
 * timer fields kept between steps. Resuming stores the result, sets label's sign bit and re-enters
 * scheduleTimerAlarm with null and itself.
 */
package app.timer;

import app.timer5.TimerModel;
import timers.TimerDataStore;

public final class ScheduleTimerAlarmContinuation extends W9.c_2 {
    public Object result;
    public int label;
    public final TimerAlarmHandler handler;
    public TimerDataStore dataStore;
    public TimerModel timer;

    public ScheduleTimerAlarmContinuation(TimerAlarmHandler timerAlarmHandler, W9.c_2 continuation) {
        super(continuation);
        this.handler = timerAlarmHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.handler.scheduleTimerAlarm(null, this);
    }
}
