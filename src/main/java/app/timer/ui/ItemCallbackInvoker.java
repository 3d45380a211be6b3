/*
 * Suspend lambda that passes its timer to the holder's item-click listener when invoked, ignoring
 * the Unit value it receives.
 */
package app.timer.ui;

import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder;

import app.timer5.TimerModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.continuations.Continuation2;
import app.coroutines.Common;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;

public final class ItemCallbackInvoker extends SuspendLambda implements Function2 {
    public final TimerItemViewHolder holder;
    public final TimerModel timer;

    public ItemCallbackInvoker(TimerItemViewHolder timerItemViewHolder, TimerModel timerModel, Continuation2 continuation) {
        super(2, continuation);
        this.holder = timerItemViewHolder;
        this.timer = timerModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // The incoming value is dropped; the new instance is bound to the same holder and timer.
        return new ItemCallbackInvoker(this.holder, this.timer, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemCallbackInvoker) create((Unit) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Common.throwOnFailure(obj);
        // The listener field is read at run time, so whichever listener the holder has at that
        // moment receives the timer. Any exception the listener throws propagates to the caller.
        this.holder.onItemClickListener.invoke(this.timer);
        return Unit.INSTANCE;
    }
}
