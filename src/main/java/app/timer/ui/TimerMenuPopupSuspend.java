/*
 * Shows the view holder's popup menu when run; if it is already showing, the run does nothing. The
 * PopupHelper is reached through the controller's popupMenu, read via Lazy.getValue.
 */
package app.timer.ui;

import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import lambdas.SuspendLambda;
import lazy.Lazy;
import menu.PopupHelper;
import results.ResultKt;
import search.PopupMenuHolder;

public final class TimerMenuPopupSuspend extends SuspendLambda implements Function2 {
    public final TimerItemViewHolder this$0;

    public TimerMenuPopupSuspend(TimerItemViewHolder timerItemViewHolder, Continuation continuation) {
        super(2, continuation);
        this.this$0 = timerItemViewHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TimerMenuPopupSuspend(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unit is the expected argument, and the body starts with Unit as its resume value.
        return ((TimerMenuPopupSuspend) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PopupHelper popupHelper = ((PopupMenuHolder) ((Lazy) this.this$0.popupMenuController.popupMenu).getValue()).popupHelper;
        if (!popupHelper.isShowing()) {
            // Without an anchor view the popup has nothing to attach to, so this throws
            // IllegalStateException before any attempt to show it.
            if (popupHelper.anchor == null) {
                throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
            }
            popupHelper.showPopup(0, 0, false, false);
        }
        return Unit.INSTANCE;
    }
}
