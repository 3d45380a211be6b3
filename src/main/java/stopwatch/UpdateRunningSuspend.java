/*
 * Suspend lambda that reports to the main events view model whether the stopwatch is running.
 * create stores the incoming StopwatchState2 in playbackState on a new instance, and invoke goes
 * through create so each run has its own state. invokeSuspend checks its input with
 * ResultKt.throwOnFailure, takes the fragment's mainViewModel value, emits a Boolean into its
 * alarmFlow, and returns Unit.INSTANCE.
 */
package stopwatch;

import com.zenrolio.timerplus.ui.main.MainEventsViewModel;

import state.StopwatchState2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import continuations.Continuation2;

import suspension.CoroutineSingletons;

import coroutines.SuspendLambda;

import runtime.ResultKt;

import reflection.KProperty;

public final class UpdateRunningSuspend extends SuspendLambda implements Function2 {
    public Object playbackState;
    public final StopwatchFragment fragment;

    public UpdateRunningSuspend(StopwatchFragment stopwatchFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = stopwatchFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        UpdateRunningSuspend updateRunningSuspend = new UpdateRunningSuspend(this.fragment, continuation2);
        updateRunningSuspend.playbackState = obj;
        return updateRunningSuspend;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateRunningSuspend) create((StopwatchState2) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        StopwatchState2 stopwatchState2 = (StopwatchState2) this.playbackState;
        KProperty[] kPropertyArr = StopwatchFragment.properties;
        MainEventsViewModel mainEventsViewModel = (MainEventsViewModel) this.fragment.mainViewModel.getValue();
        // Every state except STOPPED counts as running: PAUSED emits true and STOPPED emits false.
        boolean running = stopwatchState2 != StopwatchState2.STOPPED;
        mainEventsViewModel.alarmFlow.emit(running);
        return Unit.INSTANCE;
    }
}
