/*
 * Suspend lambda that pushes a Duration into the time picker of a StopwatchFragment's binding.
 * create copies the Duration's raw long value into time on a new instance. invoke routes through
 * create, so each run works on its own copy. invokeSuspend checks its input with
 * ResultKt.throwOnFailure, hands time to the picker and returns Unit.INSTANCE.
 */
package stopwatch;

import app.time.Duration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import continuations.Continuation2;

import suspension.CoroutineSingletons;

import coroutines.SuspendLambda;

import runtime.ResultKt;

import reflection.KProperty;

public final class SetTimeSuspend extends SuspendLambda implements Function2 {
    public long time;
    public final StopwatchFragment fragment;

    public SetTimeSuspend(StopwatchFragment stopwatchFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = stopwatchFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        SetTimeSuspend setTimeSuspend = new SetTimeSuspend(this.fragment, continuation2);
        setTimeSuspend.time = ((Duration) obj).value;
        return setTimeSuspend;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The Duration argument is unwrapped and rewrapped into a new Duration with the same value
        // before create reads that value.
        return ((SetTimeSuspend) create(new Duration(((Duration) obj).value), (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        long j = this.time;
        KProperty[] kPropertyArr = StopwatchFragment.properties;
        this.fragment.getBinding().picker.setTime_LRDsOJo(j);
        return Unit.INSTANCE;
    }
}
