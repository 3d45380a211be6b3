/*
 * Coroutine block that wraps each TimerModel it receives in a TimerChangedEvent and passes it to
 * the view model's extraTimeChannel.
 */
package app.timer2;

import app.timer5.TimerModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimerEventCoroutine extends W9.j_2 implements Function2 {
    public Object timer;
    public final TimerViewModel owner;

    public TimerEventCoroutine(TimerViewModel timerViewModel, U9.b_2 continuation) {
        super(2, continuation);
        this.owner = timerViewModel;
    }

    @Override
    public final U9.b_2 create(Object obj, U9.b_2 continuation) {
        TimerEventCoroutine timerEventCoroutine = new TimerEventCoroutine(this.owner, continuation);
        // Keeps the model as an Object and casts it on run; a non-TimerModel argument already
        // fails in invoke.
        timerEventCoroutine.timer = obj;
        return timerEventCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((TimerEventCoroutine) create((TimerModel) obj, (U9.b_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = V9.a_2.COROUTINE_SUSPENDED;
        na.D_2.U(obj);
        // A null model passes the cast and is wrapped as it is.
        this.owner.extraTimeChannel.j(new TimerChangedEvent((TimerModel) this.timer));
        return Unit.INSTANCE;
    }
}
