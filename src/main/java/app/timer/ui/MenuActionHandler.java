/*
 * Suspend lambda that carries out a timer row's popup-menu choice and then records an analytics
 * event for it. The chosen MenuAction is matched by ordinal twice, once to act and once to pick
 * the event name. Both mappings therefore depend on the declaration order of MenuAction's
 * constants.
 */
package app.timer.ui;

import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder;

import app.builders.Builders;
import app.compat.AnalyticsLogger;
import app.compat.EventLogger;
import app.continuations.Continuation2;
import app.coroutines.Common;
import app.notifications2.TimerEventLogger;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.lazy.Lazy;
import app.reflect.KProperty;
import app.timerlist.MenuAction;
import app.timer5.TimerModel;
import analytics.events.ResetListItemTimerJob;
import analytics.events.TimerListViewModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MenuActionHandler extends SuspendLambda implements Function2 {
    public final TimerListViewModel item;
    /**
     * The menu choice passed to invoke(); create() stores it on a fresh instance.
     */
    public Object action;
    public final TimerItemViewHolder holder;
    public final TimerModel timer;

    public MenuActionHandler(Continuation2 continuation, TimerItemViewHolder timerItemViewHolder, TimerListViewModel timerListViewModel, TimerModel timerModel) {
        super(2, continuation);
        this.holder = timerItemViewHolder;
        this.item = timerListViewModel;
        this.timer = timerModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        TimerListViewModel timerListViewModel = this.item;
        TimerModel timerModel = this.timer;
        MenuActionHandler menuActionHandler = new MenuActionHandler(continuation, this.holder, timerListViewModel, timerModel);
        menuActionHandler.action = obj;
        return menuActionHandler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MenuActionHandler) create((MenuAction) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Common.throwOnFailure(obj);
        MenuAction menuAction = (MenuAction) this.action;
        KProperty[] kPropertyArr = TimerItemViewHolder.delegatedProperties;
        TimerItemViewHolder timerItemViewHolder = this.holder;
        int ordinal = menuAction.ordinal();
        TimerModel timerModel = this.timer;
        // The popup listener is read from the holder once, before the branch, and is used by
        // ordinals 0 and 1.
        Function1 function1 = timerItemViewHolder.onPopupActionClickListener;
        // Ordinals 0 and 1 send the popup listener a popup action holding the timer id: the
        // alternate form for 0 and the plain form for 1.
        if (ordinal == 0) {
            function1.invoke(new TimerItemViewHolder.PopupAction.IdPopupActionAlt(timerModel.id));
        } else if (ordinal == 1) {
            function1.invoke(new TimerItemViewHolder.PopupAction.IdPopupAction(timerModel.id));
        } else if (ordinal == 2) {
            TimerListViewModel timerListViewModel = this.item;
            ResetListItemTimerJob resetJob = new ResetListItemTimerJob(timerListViewModel, null);
            // Ordinal 2 starts a ResetListItemTimerJob in the view model's scope and returns
            // without waiting for it.
            Builders.launch(timerListViewModel.scope, null, resetJob, 3);
        } else if (ordinal == 3) {
            // Ordinal 3 leaves the delete flow to the holder, passing it the view model and the
            // timer.
            timerItemViewHolder.onDeleteRequested(this.item, timerModel);
        } else {
            // Any other ordinal throws here, before any event is logged.
            throw new NoWhenBranchMatchedException();
        }
        // Event names by ordinal are 0 rename, 1 edit, 2 duplicate and 3 delete. The name is
        // chosen only after the action has run, so an action that throws logs nothing. The logger
        // comes from the holder's lazy stateFlowHolder, cast to EventLogger.
        int ordinal2 = menuAction.ordinal();
        if (ordinal2 != 0) {
            if (ordinal2 != 1) {
                if (ordinal2 != 2) {
                    if (ordinal2 == 3) {
                        str = "ListItemTimerMenuDeleteClick";
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    str = "ListItemTimerMenuDuplicateClick";
                }
            } else {
                str = "ListItemTimerMenuEditClick";
            }
        } else {
            str = "ListItemTimerMenuRenameClick";
        }
        ((AnalyticsLogger) ((EventLogger) ((Lazy) timerItemViewHolder.stateFlowHolder).getValue())).logEvent(str, new TimerEventLogger(timerModel, 7));
        return Unit.INSTANCE;
    }
}
