/*
 * Suspend lambda that receives a la.c_2 wrapper and shows its long field a as the fragment's
 * remaining time. create copies that long into time, and invokeSuspend passes it to
 * remainingTime.setTime_LRDsOJo on the fragment's binding.
 */
package app.timer3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetRightTimeValueSuspend extends SuspendLambda implements Function2 {

    public final TimerFullFragment fragment;
    public long time;

    public SetRightTimeValueSuspend(TimerFullFragment timerFullFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerFullFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke unwraps a and wraps it again in a new la.c_2 before calling create, which reads a
        // back into time.
        long value = ((la.c_2) obj).a;
        Continuation continuation = (Continuation) obj2;
        return ((SetRightTimeValueSuspend) create(new la.c_2(value), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetRightTimeValueSuspend setRightTimeValueSuspend = new SetRightTimeValueSuspend(fragment, continuation);
        setRightTimeValueSuspend.time = ((la.c_2) obj).a;
        return setRightTimeValueSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any view is touched.
        ResultKt.throwOnFailure(obj);
        long j = this.time;
        TimerFullFragment.Companion companion = TimerFullFragment.Companion;
        // The binding is fetched at run time, so the value goes to whichever view is bound when
        // the lambda runs.
        fragment.getBinding().remainingTime.setTime_LRDsOJo(j);
        return Unit.INSTANCE;
    }
}
