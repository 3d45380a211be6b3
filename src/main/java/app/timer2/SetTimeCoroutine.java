/*
 * Coroutine block that takes an la.c_2 argument and keeps its field a as a raw long. It sets that
 * long as the time of the expired-timers screen's extra time view.
 */
package app.timer2;

import com.zenrolio.timerplus.ui.timer.expired.ExpiredTimersActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetTimeCoroutine extends W9.j_2 implements Function2 {
    public long time;
    public final ExpiredTimersActivity $activity;

    public SetTimeCoroutine(ExpiredTimersActivity expiredTimersActivity, U9.b_2 continuation) {
        super(2, continuation);
        this.$activity = expiredTimersActivity;
    }

    @Override
    public final U9.b_2 create(Object obj, U9.b_2 continuation) {
        SetTimeCoroutine setTimeCoroutine = new SetTimeCoroutine(this.$activity, continuation);
        // Any argument that is not la.c_2 throws ClassCastException here, and null throws
        // NullPointerException on the field read.
        setTimeCoroutine.time = ((la.c_2) obj).a;
        return setTimeCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        long rawValue = ((la.c_2) obj).a;
        // Unwraps and rewraps the value before create, which unwraps it again, so the long
        // reaching time is unchanged; for example, 5000 stays 5000.
        return ((SetTimeCoroutine) create(new la.c_2(rawValue), (U9.b_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = V9.a_2.COROUTINE_SUSPENDED;
        na.D_2.U(obj);
        // Each run overwrites whatever time the view held with the stored long.
        this.$activity.getBinding().extraTimeView.getTime().setValue_LRDsOJo(this.time);
        return Unit.INSTANCE;
    }
}
