/*
 * Suspend lambda that applies each TimerProgressBar.ProgressModel it receives to the fragment's
 * progress bar. create stores the model on a fresh instance and invoke runs that instance at once.
 * The body returns Unit without suspending.
 */
package app.timer3;

import com.zenrolio.timerplus.commons.ui.widgets.TimerProgressBar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetProgressModelSuspend extends SuspendLambda implements Function2 {

    public final TimerFullFragment fragment;
    public Object model;


    public SetProgressModelSuspend(TimerFullFragment timerFullFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerFullFragment;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetProgressModelSuspend) create((TimerProgressBar.ProgressModel) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetProgressModelSuspend setProgressModelSuspend = new SetProgressModelSuspend(this.fragment, continuation);
        // The model is kept as Object. A caller that passes create something other than a
        // ProgressModel fails at the cast in invokeSuspend.
        setProgressModelSuspend.model = obj;
        return setProgressModelSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown, so the bar keeps its previous model.
        ResultKt.throwOnFailure(obj);
        TimerProgressBar.ProgressModel progressModel = (TimerProgressBar.ProgressModel) this.model;
        TimerFullFragment.Companion companion = TimerFullFragment.Companion;
        // The binding is looked up on every run rather than held, so the model reaches the
        // fragment's current progress bar.
        fragment.getBinding().progressBar.setModel(progressModel);
        return Unit.INSTANCE;
    }
}
