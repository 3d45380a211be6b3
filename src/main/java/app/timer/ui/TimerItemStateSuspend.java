/*
 * Chooses between stopping the list timer and asking for a TimerModel to be deleted, based on the
 * view model's timer state read when the body runs. The stop path works only through the view
 * model, while the delete path hands both the view model and the timer to the view holder.
 */
package app.timer.ui;

import analytics.events.StopListItemTimerJob;
import analytics.events.TimerListViewModel;
import analytics.events.TimerState;
import app.timer5.TimerModel;
import builders.FontLoader;
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import lambdas.SuspendLambda;
import reflect.KProperty;
import results.ResultKt;

/**
 * Runs once with a Unit input and no suspension points. A running timer gets a stop job; any other
 * state goes to the view holder's delete request.
 */
public final class TimerItemStateSuspend extends SuspendLambda implements Function2 {
    public final TimerListViewModel $viewModel;
    public final TimerItemViewHolder this$0;
    /**
     * Timer passed to onDeleteRequested; the stop path does not use it.
     */
    public final TimerModel $timer;

    public TimerItemStateSuspend(Continuation continuation, TimerItemViewHolder timerItemViewHolder, TimerListViewModel timerListViewModel, TimerModel timerModel) {
        super(2, continuation);
        this.$viewModel = timerListViewModel;
        this.this$0 = timerItemViewHolder;
        this.$timer = timerModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TimerItemViewHolder timerItemViewHolder = this.this$0;
        TimerModel timerModel = this.$timer;
        // Rebuilds with the same three captures; this constructor takes the continuation first,
        // unlike the other lambdas here.
        return new TimerItemStateSuspend(continuation, timerItemViewHolder, this.$viewModel, timerModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TimerItemStateSuspend) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TimerListViewModel timerListViewModel = this.$viewModel;
        // The state is read once per run, so a later change does not reroute this invocation.
        TimerState value = (TimerState) timerListViewModel.timerStateIn.state.getValue();
        switch (value) {
            case RUNNING: {
                // The stop job is handed to FontLoader.launch with viewModelScope and the view
                // model, and this body ignores any result of that call.
                FontLoader.launch(timerListViewModel.viewModelScope, null, new StopListItemTimerJob(timerListViewModel, null), 3);
                break;
            }
            default: {
                KProperty[] kPropertyArr = TimerItemViewHolder.delegatedProperties;
                // Every state other than RUNNING takes this delete path.
                this.this$0.onDeleteRequested(timerListViewModel, this.$timer);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
