/*
 * Suspend lambda that reports its timer's id to the holder's name-click listener when invoked,
 * ignoring the Unit it receives.
 */
package app.timer.ui;

import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.continuations.Continuation2;
import app.coroutines.Common;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.timer5.TimerModel;

public final class PositionNotifier extends SuspendLambda implements Function2 {
    public final TimerItemViewHolder holder;
    public final TimerModel timer;

    public PositionNotifier(TimerItemViewHolder timerItemViewHolder, TimerModel timerModel, Continuation2 continuation) {
        super(2, continuation);
        this.holder = timerItemViewHolder;
        this.timer = timerModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // The new instance keeps the same holder and timer; the incoming value is dropped.
        return new PositionNotifier(this.holder, this.timer, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PositionNotifier) create((Unit) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Common.throwOnFailure(obj);
        // The listener receives only the id, boxed as an Integer, not the timer model. The
        // listener is read from the holder at run time, so a listener swapped in later is the one
        // that gets called.
        this.holder.onNameClickListener.invoke(new Integer(this.timer.id));
        return Unit.INSTANCE;
    }
}
