/*
 * Coroutine body that, when run, asks the view holder's presenter to vibrate briefly; it does not
 * read the MenuAction it receives.
 */
package app.timer.ui;

import app.compat.TimerController;
import app.timerlist.MenuAction;
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import lambdas.SuspendLambda;
import reflect.KProperty;
import results.ResultKt;

public final class TimerItemDismissSuspend extends SuspendLambda implements Function2 {
    public final TimerItemViewHolder this$0;

    public TimerItemDismissSuspend(TimerItemViewHolder timerItemViewHolder, Continuation continuation) {
        super(2, continuation);
        this.this$0 = timerItemViewHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call builds a new instance bound to the same view holder.
        return new TimerItemDismissSuspend(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-null argument that is not a MenuAction makes this cast throw ClassCastException;
        // the body then starts with Unit as its resume value.
        return ((TimerItemDismissSuspend) create((MenuAction) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure; the body has no suspension points, so it
        // completes in one pass.
        ResultKt.throwOnFailure(obj);
        KProperty[] kPropertyArr = TimerItemViewHolder.delegatedProperties;
        ((TimerController) this.this$0.getPresenter()).vibrateBriefly();
        return Unit.INSTANCE;
    }
}
