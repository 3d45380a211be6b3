/*
 * A two-argument coroutine body invoked with a List and a continuation. Each invoke creates a
 * fresh instance bound to the same controller and runs it, which calls the controller's update and
 * then refresh before returning Unit. The list itself is never read; only its arrival triggers the
 * work.
 */
package app.notifications2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListUpdateCoroutine extends W9.j_2 implements Function2 {
    public final TimerNotificationController timerStore;
    public ListUpdateCoroutine(TimerNotificationController timerStore, U9.b_2 continuation) {
        super(2, continuation);
        this.timerStore = timerStore;
    }

    @Override
    public final U9.b_2 create(Object value, U9.b_2 continuation) {
        return new ListUpdateCoroutine(timerStore, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // A first argument that is not a List fails the cast with ClassCastException before any
        // work runs.
        return ((ListUpdateCoroutine) create((List) (value), (U9.b_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        V9.a_2 coroutineSuspended = V9.a_2.COROUTINE_SUSPENDED;
        na.D_2.U(value);
        TimerNotificationController timerStore = ListUpdateCoroutine.this.timerStore;
        timerStore.update();
        timerStore.refresh();
        return Unit.INSTANCE;
    }
}
