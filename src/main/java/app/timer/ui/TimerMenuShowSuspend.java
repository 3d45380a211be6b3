/*
 * Records an analytics event named ListItemTimerMenuShow for one timer when run. The logger comes
 * from the view holder's stateFlowHolder through Lazy.getValue and is used as an AnalyticsLogger;
 * the event payload is a TimerEventLogger built from the captured TimerModel.
 */
package app.timer.ui;

import app.compat.AnalyticsLogger;
import app.compat.EventLogger;
import app.notifications2.TimerEventLogger;
import app.timer5.TimerModel;
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import lambdas.SuspendLambda;
import lazy.Lazy;
import reflect.KProperty;
import results.ResultKt;

public final class TimerMenuShowSuspend extends SuspendLambda implements Function2 {
    public final TimerItemViewHolder this$0;
    /**
     * Timer captured at creation; create passes it on, so each run logs the same timer.
     */
    public final TimerModel $timer;

    public TimerMenuShowSuspend(TimerItemViewHolder timerItemViewHolder, TimerModel timerModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = timerItemViewHolder;
        this.$timer = timerModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TimerMenuShowSuspend(this.this$0, this.$timer, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TimerMenuShowSuspend) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before anything is logged, so no event is
        // recorded for a failure.
        ResultKt.throwOnFailure(obj);
        KProperty[] kPropertyArr = TimerItemViewHolder.delegatedProperties;
        // The Lazy value must be an AnalyticsLogger, or the cast on the logging line throws
        // ClassCastException.
        EventLogger eventLogger = (EventLogger) ((Lazy) this.this$0.stateFlowHolder).getValue();
        TimerEventLogger timerEventLogger = new TimerEventLogger(this.$timer, 9);
        ((AnalyticsLogger) eventLogger).logEvent("ListItemTimerMenuShow", timerEventLogger);
        return Unit.INSTANCE;
    }
}
