/*
 * Suspend lambda that writes each String it receives into the fragment's title view. create stores
 * the text on a fresh instance, and invoke runs that instance at once. The body returns Unit
 * without suspending.
 */
package app.timer3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetTitleSuspend extends SuspendLambda implements Function2 {

    public final TimerFullFragment fragment;
    public Object title;


    public SetTitleSuspend(TimerFullFragment timerFullFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerFullFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetTitleSuspend) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetTitleSuspend setTitleSuspend = new SetTitleSuspend(this.fragment, continuation);
        // The title is kept as Object and cast back to String in invokeSuspend, so anything else
        // passed to create fails there.
        setTitleSuspend.title = obj;
        return setTitleSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown, so the title keeps its previous text.
        ResultKt.throwOnFailure(obj);
        String str = (String) this.title;
        TimerFullFragment.Companion companion = TimerFullFragment.Companion;
        // The binding is looked up per run, so the text reaches the fragment's current title view.
        fragment.getBinding().title.setText(str);
        return Unit.INSTANCE;
    }
}
