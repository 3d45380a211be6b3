/*
 * Coroutine block that reads the left time value from the expired-timers screen's extra time view.
 * It hands that value to the view model's extraTimeChannel as a ChangeExtraTimeEvent.
 */
package app.timer2;

import com.zenrolio.timerplus.ui.timer.expired.ExpiredTimersActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LeftTimeCoroutine extends W9.j_2 implements Function2 {
    public final ExpiredTimersActivity $activity;

    public LeftTimeCoroutine(ExpiredTimersActivity expiredTimersActivity, U9.b_2 continuation) {
        super(2, continuation);
        this.$activity = expiredTimersActivity;
    }

    @Override
    public final U9.b_2 create(Object obj, U9.b_2 continuation) {
        // Copies only the activity and drops the incoming argument, so each run rereads the view.
        return new LeftTimeCoroutine(this.$activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casts the first argument to Unit, so any non-Unit, non-null argument throws
        // ClassCastException before anything runs.
        return ((LeftTimeCoroutine) create((Unit) obj, (U9.b_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = V9.a_2.COROUTINE_SUSPENDED;
        na.D_2.U(obj);
        TimerViewModel timerViewModelM = this.$activity.getViewModel();
        // Reads the value when the block runs, not when it was created.
        long leftTimeValue_UwyO8pc = this.$activity.getBinding().extraTimeView.getLeftTimeValue_UwyO8pc();
        timerViewModelM.extraTimeChannel.j(new ChangeExtraTimeEvent(leftTimeValue_UwyO8pc, null));
        return Unit.INSTANCE;
    }
}
