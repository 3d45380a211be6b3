/*
 * Suspend lambda, invoked with Unit, that calls TimerFullFragment.openEditScreen with
 * ScreenMode.BUTTON. It carries only the fragment, so each call builds a fresh instance. It
 * returns Unit without suspending.
 */
package app.timer3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ShowButtonModeSuspend extends SuspendLambda implements Function2 {
    public final TimerFullFragment fragment;

    public ShowButtonModeSuspend(TimerFullFragment timerFullFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerFullFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowButtonModeSuspend) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowButtonModeSuspend(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown, so the edit screen is not opened in that case.
        ResultKt.throwOnFailure(obj);
        ScreenMode mode = ScreenMode.BUTTON;
        // The mode is fixed here; ShowTimerModeSuspend makes the same call with ScreenMode.TIMER
        // instead.
        TimerFullFragment.openEditScreen(this.fragment, mode);
        return Unit.INSTANCE;
    }
}
