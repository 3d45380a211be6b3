/*
 * Suspend lambda of two arguments that turns the StopwatchState captured for a StopwatchToggler
 * into a stopwatch model by calling the mapper's toStopwatchModel. Unlike its sibling lambdas, it
 * calls the mapper through the instance. It returns without suspending.
 */
package app.stopwatch.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.stopwatch.mapping.StopwatchMapper;

import model.StopwatchState;

import na.A_2;
import na.D_2;

public final class ThirdFlowCollectLambda extends SuspendLambda implements Function2 {
    public final StopwatchToggler owner;
    public final StopwatchState input;

    public ThirdFlowCollectLambda(StopwatchToggler stopwatchToggler, StopwatchState stopwatchState, Continuation continuation) {
        super(2, continuation);
        this.owner = stopwatchToggler;
        this.input = stopwatchState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        D_2.U(obj);
        StopwatchMapper stopwatchMapper = this.owner.stopwatchMapper;
        StopwatchState state = this.input;
        // getClass() forces a null check on the mapper before it maps.
        stopwatchMapper.getClass();
        return stopwatchMapper.toStopwatchModel(state);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The first argument is unused; the owner and the state captured at construction carry
        // over unchanged to the new instance.
        return new ThirdFlowCollectLambda(this.owner, this.input, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance and runs it with Unit. A first argument that is not an
        // A_2 throws ClassCastException.
        return ((ThirdFlowCollectLambda) create((A_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
