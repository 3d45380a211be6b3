/*
 * A two-argument coroutine body invoked with a Boolean and a continuation. Each invoke creates a
 * fresh instance bound to the same controller and runs it, which calls the controller's update
 * once and returns Unit. The Boolean value itself is never read.
 */
package app.notifications2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResetTimerCoroutine extends W9.j_2 implements Function2 {
    public final TimerNotificationController timerStore;
    public ResetTimerCoroutine(TimerNotificationController timerStore, U9.b_2 continuation) {
        super(2, continuation);
        this.timerStore = timerStore;
    }

    @Override
    public final U9.b_2 create(Object value, U9.b_2 continuation) {
        return new ResetTimerCoroutine(timerStore, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // A first argument that is not a Boolean fails the cast with ClassCastException.
        return ((ResetTimerCoroutine) create((Boolean) (value), (U9.b_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        V9.a_2 coroutineSuspended = V9.a_2.COROUTINE_SUSPENDED;
        na.D_2.U(value);
        timerStore.update();
        return Unit.INSTANCE;
    }
}
