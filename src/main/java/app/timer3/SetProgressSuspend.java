/*
 * Suspend lambda that pushes a TimerFullViewModel.TimerProgress onto the fragment's progress bar.
 * It passes phaseProgress as the first argument of setProgress and totalProgress as the second.
 * The body never suspends.
 */
package app.timer3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetProgressSuspend extends SuspendLambda implements Function2 {

    public final TimerFullFragment fragment;

    public Object progress;

    public SetProgressSuspend(TimerFullFragment timerFullFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerFullFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetProgressSuspend) create((TimerFullViewModel.TimerProgress) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetProgressSuspend setProgressSuspend = new SetProgressSuspend(this.fragment, continuation);
        // Each invocation builds its own instance holding the progress, so separate runs never
        // share this field.
        setProgressSuspend.progress = obj;
        return setProgressSuspend;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before the bar is updated.
        ResultKt.throwOnFailure(obj);
        TimerFullViewModel.TimerProgress timerProgress = (TimerFullViewModel.TimerProgress) this.progress;
        float f = timerProgress.phaseProgress;
        TimerFullFragment.Companion companion = TimerFullFragment.Companion;
        // Both values come from the same TimerProgress, so phase and total stay consistent within
        // one update.
        fragment.getBinding().progressBar.setProgress(f, timerProgress.totalProgress);
        return Unit.INSTANCE;
    }

}
