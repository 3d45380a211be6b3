/*
 * Coroutine body that returns ThemeAttributes.applyToAll called with the sync use case's
 * timerMapper and the captured timer list, without suspending. create binds the same use case and
 * list to a new continuation, and invoke makes that copy and runs it directly with Unit.
 */
package app.timer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import theme.ThemeAttributes;

public final class ListLambda extends W9.j_2 implements Function2 {
    public final TimerSyncUseCase useCase;
    public final List timers;

    public ListLambda(TimerSyncUseCase timerSyncUseCase, List list, U9.b_2 continuation) {
        super(2, continuation);
        this.useCase = timerSyncUseCase;
        this.timers = list;
    }

    @Override
    public final U9.b_2 create(Object obj, U9.b_2 continuation) {
        // The first argument is ignored here.
        return new ListLambda(this.useCase, this.timers, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ListLambda) create((na.A_2) obj, (U9.b_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        V9.a_2 suspended = V9.a_2.COROUTINE_SUSPENDED;
        na.D_2.U(obj);
        return ThemeAttributes.applyToAll(this.useCase.timerMapper, this.timers);
    }
}
