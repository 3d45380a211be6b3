/*
 * A coroutine lambda, fired with a Unit value, that decides whether the advanced-timer screen may
 * open. It reads the first value the view model's timer flow currently holds. When that list has
 * 100 or more entries, it sends TimerLimitReachedAction. Otherwise it logs
 * "AdvancedTimerScreenOpen" and sends OpenAdvancedTimerAction.
 */
package app.timerlist;

import java.util.List;

import app.result.Helpers;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

public final class AdvancedTimerOpenChecker extends SuspendLambda implements Function2 {
    public final TimerListFragment host;

    public AdvancedTimerOpenChecker(TimerListFragment host, Continuation completion) {
        super(2, completion);
        this.host = host;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AdvancedTimerOpenChecker(host, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((AdvancedTimerOpenChecker) create((Unit) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Helpers.throwOnFailure(result);
        KProperty[] properties = TimerListFragment.delegatedProperties;
        TimerListViewModel viewModel = host.getListViewModel();
        // firstOrNull yields null when the flow holds no current value, and then nothing is logged
        // or sent.
        List timers = (List) CollectionsKt.firstOrNull(viewModel.timerStore.timersFlow.currentValues());
        if (timers != null) {
            // The limit is inclusive: with 99 timers the screen opens, while with 100 the limit
            // command is sent instead.
            if (timers.size() >= 100) {
                viewModel.sendCommand(TimerLimitReachedAction.INSTANCE);
            } else {
                Helpers.logEvent(viewModel.logger, "AdvancedTimerScreenOpen");
                viewModel.sendCommand(OpenAdvancedTimerAction.INSTANCE);
            }
        }

        return Unit.INSTANCE;
    }
}
