/*
 * Saved state for TimerListSaver.saveTimers across a suspension, holding a data store field
 * between steps. Resuming records the result, sets label's sign bit and calls saveTimers again
 * with null and itself.
 */
package app.timer;

import timers.TimerDataStore;

public final class SaveTimersContinuation extends W9.c_2 {
    public Object result;
    public int label;
    public final TimerListSaver saver;
    public TimerDataStore dataStore;

    public SaveTimersContinuation(TimerListSaver timerListSaver, W9.c_2 continuation) {
        super(continuation);
        this.saver = timerListSaver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.saver.saveTimers(null, this);
    }
}
