/*
 * A coroutine lambda that takes a Unit value and, when run, logs the event
 * "TimerPanelAdvancedClick" through the host fragment's logger, completing without suspension. The
 * Unit argument is dropped: create keeps only the host, and invoke passes through create before
 * running invokeSuspend directly.
 */
package app.timerlist;

import app.result.Helpers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AdvancedClickLogger extends SuspendLambda implements Function2 {
    public final TimerListFragment host;

    public AdvancedClickLogger(TimerListFragment host, Continuation completion) {
        super(2, completion);
        this.host = host;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AdvancedClickLogger(host, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((AdvancedClickLogger) create((Unit) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Helpers.throwOnFailure(result);
        // The logger is fetched from the host when the lambda runs, not when it is created.
        Helpers.logEvent(host.getLogger(), "TimerPanelAdvancedClick");
        return Unit.INSTANCE;
    }
}
