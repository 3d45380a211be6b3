/*
 * Saved state for TimerNamesFetcher.fetchTimerNames across a suspension, with a type field for use
 * between steps. Resuming records the result, sets label's sign bit and re-enters fetchTimerNames
 * with null and itself.
 */
package app.timer;

import app.timer5.TimerType;

public final class FetchTimerNamesContinuation extends W9.c_2 {
    public Object result;
    public int label;
    public final TimerNamesFetcher fetcher;
    public TimerType type;

    public FetchTimerNamesContinuation(TimerNamesFetcher timerNamesFetcher, W9.c_2 continuation) {
        super(continuation);
        this.fetcher = timerNamesFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.fetcher.fetchTimerNames(null, this);
    }
}
