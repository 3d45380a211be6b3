/*
 * Coroutine block that ignores its Unit argument and passes the ContinuationFallback marker to the
 * expired-timers screen's view model, through extraTimeChannel.
 */
package app.timer2;

import com.zenrolio.timerplus.ui.timer.expired.ExpiredTimersActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowTitleCoroutine extends W9.j_2 implements Function2 {
    public final ExpiredTimersActivity $activity;

    public ShowTitleCoroutine(ExpiredTimersActivity expiredTimersActivity, U9.b_2 continuation) {
        super(2, continuation);
        this.$activity = expiredTimersActivity;
    }

    @Override
    public final U9.b_2 create(Object obj, U9.b_2 continuation) {
        // Keeps only the activity, so each run looks up the view model at run time.
        return new ShowTitleCoroutine(this.$activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any non-Unit, non-null argument throws ClassCastException before the marker is sent.
        return ((ShowTitleCoroutine) create((Unit) obj, (U9.b_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = V9.a_2.COROUTINE_SUSPENDED;
        na.D_2.U(obj);
        this.$activity.getViewModel().extraTimeChannel.j(ContinuationFallback.INSTANCE);
        return Unit.INSTANCE;
    }
}
