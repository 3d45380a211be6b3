/*
 * Suspend lambda, invoked with Unit, that opens the rename editor for the fragment's timer. It
 * reads the timer id from the fragment's delegated property, builds a TimerEditFragment for that
 * id and hands a NavigateToFragment to the fragment's Navigator. It runs to the end without
 * suspending.
 */
package app.timer3;

import app.navigation.NavigateToFragment;
import app.navigation.Navigator;
import alarmsound.TimerEditFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

public final class NavigateToTimerSuspend extends SuspendLambda implements Function2 {

    public final TimerFullFragment fragment;

    public NavigateToTimerSuspend(TimerFullFragment timerFullFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerFullFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Unit argument is ignored. create carries only the fragment, so each call starts from
        // a fresh instance.
        return ((NavigateToTimerSuspend) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TimerFullFragment.Companion companion = TimerFullFragment.Companion;
        Navigator navigator = fragment.getNavigator();
        TimerEditFragment.Companion companion2 = TimerEditFragment.companion;
        KProperty property = TimerFullFragment.properties[1];
        // properties[1] is the KProperty that the delegate's getValue expects. The boxed Number it
        // returns is narrowed to an int id.
        int timerId = ((Number) this.fragment.timerIdDelegate.getValue(this.fragment, property)).intValue();
        companion2.getClass();
        TimerEditFragment timerEditFragment = TimerEditFragment.Companion.createEditRename(timerId);
        // The id is read on every run, so navigation always targets the timer the fragment holds
        // at that moment.
        navigator.navigate(new NavigateToFragment(timerEditFragment, null, 2, null));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NavigateToTimerSuspend(this.fragment, continuation);
    }
}
