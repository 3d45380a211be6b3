/*
 * A coroutine lambda that receives a TimerDuration and starts a timer of that length unless the
 * timer limit has been reached. create unwraps the duration to a raw long. invokeSuspend reads the
 * first current list from the view model's timer flow. For 100 or more timers it sends
 * TimerLimitReachedAction; otherwise it passes a StartTimerContinuation carrying the duration to
 * FontLoader.launch with the view model's scope.
 */
package app.timerlist;

import java.util.List;

import app.coroutines.FontLoader;
import app.result.Helpers;
import app.theme.ThemeAttributes;
import app.time.TimerDuration;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

public final class TimerTickHandler
        extends SuspendLambda
        implements Function2 {

    /**
     * The raw long from TimerDuration.value; invoke unwraps it and wraps it again before create
     * unwraps it a second time.
     */
    public long duration;

    public final TimerListFragment host;

    public TimerTickHandler(TimerListFragment host, Continuation completion) {
        super(2, completion);
        this.host = host;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        TimerTickHandler handler = new TimerTickHandler(this.host, completion);
        handler.duration = ((TimerDuration) value).value;
        return handler;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        long rawDuration = ((TimerDuration) value).value;
        Continuation continuation = (Continuation) completion;
        return ((TimerTickHandler) this.create(new TimerDuration(rawDuration), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Helpers.throwOnFailure(result);
        long duration = this.duration;

        KProperty[] properties = TimerListFragment.delegatedProperties;
        TimerListViewModel viewModel = this.host.getListViewModel();
        // If the flow has no current value, firstOrNull yields null, and neither the limit command
        // nor a timer start happens.
        List timers = (List) CollectionsKt.firstOrNull(viewModel.timerStore.timersFlow.currentValues());
        if (timers != null) {
            // The threshold is inclusive: with 99 timers a start is requested, and with 100 it is
            // refused.
            if (timers.size() >= 100) {
                viewModel.sendCommand(TimerLimitReachedAction.INSTANCE);
            } else {
                // The start work is handed to FontLoader.launch rather than done here, so this
                // lambda returns Unit without suspending on it.
                FontLoader.launch(ThemeAttributes.getViewModelScope(viewModel), null, new StartTimerContinuation(viewModel, duration, null), 3);
            }
        }

        return Unit.INSTANCE;
    }
}
