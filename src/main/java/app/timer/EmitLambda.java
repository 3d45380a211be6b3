/*
 * Coroutine body whose only work is turning the captured TimerModel into its data form through the
 * alarm handler's timerMapper.toDataTimer. create rebinds the same handler and timer to a new
 * continuation, and invoke runs such a copy at once with Unit.
 */
package app.timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.timer5.TimerModel;

public final class EmitLambda extends W9.j_2 implements Function2 {
    public final TimerAlarmHandler handler;
    public final TimerModel timer;

    public EmitLambda(TimerAlarmHandler timerAlarmHandler, TimerModel timerModel, U9.b_2 continuation) {
        super(2, continuation);
        this.handler = timerAlarmHandler;
        this.timer = timerModel;
    }

    @Override
    public final U9.b_2 create(Object obj, U9.b_2 continuation) {
        // The first argument is unused; the copy differs only in its continuation.
        return new EmitLambda(this.handler, this.timer, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((EmitLambda) create((na.A_2) obj, (U9.b_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        V9.a_2 suspended = V9.a_2.COROUTINE_SUSPENDED;
        na.D_2.U(obj);
        return this.handler.timerMapper.toDataTimer(this.timer);
    }
}
