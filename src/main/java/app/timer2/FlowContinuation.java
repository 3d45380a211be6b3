/*
 * Holds resume state for TimerViewModel.expireExtraTime. Its fields keep a previous timer, a timer
 * and a time for that method.
 */
package app.timer2;

import app.timer5.TimerModel;

public final class FlowContinuation extends W9.c_2 {
    public TimerModel previousTimer;
    public TimerModel timer;
    public long time;
    public Object result;
    public int resultState;
    public final TimerViewModel owner;

    public FlowContinuation(TimerViewModel timerViewModel, W9.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = timerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        // Re-enters with null and 0L in place of the real arguments, so the method relies on this
        // object's stored fields.
        return TimerViewModel.expireExtraTime(this.owner, null, 0L, this);
    }
}
