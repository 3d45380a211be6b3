/*
 * Suspend lambda that opens the stopwatch edit screen from a StopwatchFragment. It asks the
 * fragment's navigator to navigate with a NavigateCommand carrying a new StopwatchEditFragment and
 * SlideDirection.Y. invoke builds a fresh instance through create, ignores its Unit argument, and
 * runs invokeSuspend right away. invokeSuspend checks its input with ResultKt.throwOnFailure
 * before navigating and always returns Unit.INSTANCE.
 */
package stopwatch;

import app.timer.ui2.SlideDirection;

import app.ui.stopwatch.StopwatchEditFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import navigation.NavigateCommand;

import continuations.Continuation2;

import suspension.CoroutineSingletons;

import coroutines.SuspendLambda;

import runtime.ResultKt;

import reflection.KProperty;

public final class NavigatorSuspendFunction extends SuspendLambda implements Function2 {
    public final StopwatchFragment stopwatch;


    public NavigatorSuspendFunction(StopwatchFragment stopwatchFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.stopwatch = stopwatchFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new NavigatorSuspendFunction(this.stopwatch, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((NavigatorSuspendFunction) create((Unit) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        StopwatchFragment stopwatchFragment = this.stopwatch;
        KProperty[] kPropertyArr = StopwatchFragment.properties;
        // Each run builds a new StopwatchEditFragment, so no edit screen instance is reused
        // between navigations.
        stopwatchFragment.getNavigator().navigate(new NavigateCommand(new StopwatchEditFragment(), SlideDirection.Y));
        return Unit.INSTANCE;
    }
}
