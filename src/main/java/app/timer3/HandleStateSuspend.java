/*
 * Suspend lambda that takes a ScreenModel and passes it to the view model's updateProgress. invoke
 * uses create to build a fresh instance that holds the model in state, then runs its body at once.
 * The body never suspends and always returns Unit.
 */
package app.timer3;

import app.timer6.ScreenModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HandleStateSuspend extends SuspendLambda implements Function2 {

    public final TimerFullViewModel viewModel;

    public Object state;

    public HandleStateSuspend(TimerFullViewModel timerFullViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = timerFullViewModel;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {

        // Each call gets its own instance, so one call's state can never overwrite another's.
        return ((HandleStateSuspend) create((ScreenModel) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HandleStateSuspend handleStateSuspend = new HandleStateSuspend(this.viewModel, continuation);
        handleStateSuspend.state = obj;
        return handleStateSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resume value carries a failure, so updateProgress is skipped in that
        // case.
        ResultKt.throwOnFailure(obj);
        ScreenModel screenModel = (ScreenModel) this.state;
        TimerFullViewModel.Companion companion = TimerFullViewModel.Companion;
        // The cast above fails with ClassCastException if create was given anything other than a
        // ScreenModel.
        this.viewModel.updateProgress(screenModel);
        return Unit.INSTANCE;
    }
}
