/*
 * Saved state for TimerSaver.saveTimer across a suspension, with a data store field kept between
 * steps. Resuming stores the result, sets label's sign bit and calls saveTimer again with null and
 * itself.
 */
package app.timer;

import timers.TimerDataStore;

public final class SaveTimerContinuation extends W9.c_2 {
    public Object result;
    public int label;
    public final TimerSaver saver;
    public TimerDataStore dataStore;

    public SaveTimerContinuation(TimerSaver timerSaver, W9.c_2 continuation) {
        super(continuation);
        this.saver = timerSaver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.saver.saveTimer(null, this);
    }
}
