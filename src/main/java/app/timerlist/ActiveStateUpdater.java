/*
 * A two-argument coroutine lambda that receives a Boolean and stores it in the adapter's
 * dragEnabled field, finishing without suspending. create makes a fresh instance that carries the
 * Boolean, and invoke builds that instance and runs invokeSuspend on it at once. As a result,
 * every value handed in gets its own object holding the flag.
 */
package app.timerlist;

import app.result.Helpers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ActiveStateUpdater
        extends SuspendLambda
        implements Function2 {

    /**
     * Set only by create from the incoming Boolean, then read once by invokeSuspend.
     */
    public boolean active;

    public final TimerListAdapter viewModel;

    public ActiveStateUpdater(TimerListAdapter viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ActiveStateUpdater updater = new ActiveStateUpdater(viewModel, completion);
        updater.active = (Boolean) value;
        return updater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        Boolean active = (Boolean) value;
        return ((ActiveStateUpdater) this.create(active, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Helpers.throwOnFailure(result);
        boolean active = this.active;
        // There is no comparison with the old value, so every call writes dragEnabled, even when
        // the value is the same.
        viewModel.dragEnabled = active;
        return Unit.INSTANCE;
    }
}
