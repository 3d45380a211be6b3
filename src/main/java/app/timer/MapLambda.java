/*
 * Coroutine body that maps the captured TimerModel through the refresh use case's
 * timerMapper.toDataTimer and returns the mapped value. create returns a new instance with the
 * same use case and timer for the given continuation, and invoke creates it and immediately runs
 * invokeSuspend with Unit.
 */
package app.timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.timer5.TimerModel;

public final class MapLambda extends W9.j_2 implements Function2 {
    public final TimerRefreshUseCase useCase;
    public final TimerModel timer;

    public MapLambda(TimerRefreshUseCase timerRefreshUseCase, TimerModel timerModel, U9.b_2 continuation) {
        super(2, continuation);
        this.useCase = timerRefreshUseCase;
        this.timer = timerModel;
    }

    @Override
    public final U9.b_2 create(Object obj, U9.b_2 continuation) {
        // The first argument plays no part; only the continuation changes.
        return new MapLambda(this.useCase, this.timer, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MapLambda) create((na.A_2) obj, (U9.b_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        V9.a_2 suspended = V9.a_2.COROUTINE_SUSPENDED;
        na.D_2.U(obj);
        return this.useCase.timerMapper.toDataTimer(this.timer);
    }
}
