/*
 * Suspend lambda that records a name-click analytics event for its timer on the holder's event
 * logger; it changes nothing else.
 */
package app.timer.ui;

import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.compat.AnalyticsLogger;
import app.compat.EventLogger;
import app.continuations.Continuation2;
import app.coroutines.Common;
import app.notifications2.TimerEventLogger;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.lazy.Lazy;
import app.reflect.KProperty;
import app.timer5.TimerModel;

public final class NameClickHandler extends SuspendLambda implements Function2 {
    public final TimerItemViewHolder holder;
    public final TimerModel timer;

    public NameClickHandler(TimerItemViewHolder timerItemViewHolder, TimerModel timerModel, Continuation2 continuation) {
        super(2, continuation);
        this.holder = timerItemViewHolder;
        this.timer = timerModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // The Unit argument is not kept; only the holder and the timer carry over to the new
        // instance.
        return new NameClickHandler(this.holder, this.timer, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((NameClickHandler) create((Unit) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Common.throwOnFailure(obj);
        // The logger is taken from the holder's lazy stateFlowHolder, which must yield an
        // AnalyticsLogger for the casts to succeed. The event is named ListItemTimerNameClick and
        // carries a TimerEventLogger built from the timer.
        KProperty[] kPropertyArr = TimerItemViewHolder.delegatedProperties;
        ((AnalyticsLogger) ((EventLogger) ((Lazy) this.holder.stateFlowHolder).getValue())).logEvent("ListItemTimerNameClick", new TimerEventLogger(this.timer, 8));
        return Unit.INSTANCE;
    }
}
