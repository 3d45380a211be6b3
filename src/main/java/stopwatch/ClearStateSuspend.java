/*
 * Suspend lambda that sends StopwatchEvent.INSTANCE into the event channel of the bound
 * StopwatchFragment's view model. create makes a new instance tied to the given continuation.
 * invoke goes through create before calling invokeSuspend, so each run starts from fresh state.
 * invokeSuspend checks its input with ResultKt.throwOnFailure first, then sends the event and
 * returns Unit.INSTANCE.
 */
package stopwatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import continuations.Continuation2;

import suspension.CoroutineSingletons;

import coroutines.SuspendLambda;

import runtime.ResultKt;

import reflection.KProperty;

public final class ClearStateSuspend extends SuspendLambda implements Function2 {
    public final StopwatchFragment stopwatch;


    public ClearStateSuspend(StopwatchFragment stopwatchFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.stopwatch = stopwatchFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new ClearStateSuspend(this.stopwatch, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is only cast to Unit and otherwise ignored; invokeSuspend is always
        // handed Unit.INSTANCE.
        return ((ClearStateSuspend) create((Unit) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        StopwatchFragment stopwatchFragment = this.stopwatch;
        KProperty[] kPropertyArr = StopwatchFragment.properties;
        stopwatchFragment.getViewModel().eventChannel.send(StopwatchEvent.INSTANCE);
        return Unit.INSTANCE;
    }
}
