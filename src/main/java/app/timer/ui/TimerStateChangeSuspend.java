/*
 * Starts or restarts the list timer from the view model's current TimerState when run. Ordinals 3
 * and 4 lead to a restart job and every other ordinal to a start job, and either job goes through
 * FontLoader.launch with viewModelScope.
 */
package app.timer.ui;

import analytics.events.RestartListItemTimerJob;
import analytics.events.StartListItemTimerJob;
import analytics.events.TimerListViewModel;
import analytics.events.TimerState;
import builders.FontLoader;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import lambdas.SuspendLambda;
import results.ResultKt;

public final class TimerStateChangeSuspend extends SuspendLambda implements Function2 {
    public final TimerListViewModel $viewModel;

    public TimerStateChangeSuspend(TimerListViewModel timerListViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = timerListViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TimerStateChangeSuspend(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TimerStateChangeSuspend) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TimerListViewModel timerListViewModel = this.$viewModel;
        // The branch goes by ordinal, so reordering TimerState constants changes which states
        // restart; for example, ordinal 0 falls to default and starts, while ordinal 4 restarts.
        switch (((TimerState) timerListViewModel.timerStateIn.state.getValue()).ordinal()) {
            case 3:
            case 4:
                // The two branches differ only in the job class; the scope, null and 3 arguments
                // are the same in both.
                FontLoader.launch(timerListViewModel.viewModelScope, null, new RestartListItemTimerJob(timerListViewModel, null), 3);
                break;
            default:
                FontLoader.launch(timerListViewModel.viewModelScope, null, new StartListItemTimerJob(timerListViewModel, null), 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
