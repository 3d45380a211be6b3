/*
 * Suspend lambda that shows the name of each TimerModel it receives in the binding's subtitle
 * view. It holds the binding directly rather than a fragment, so it writes to the binding it was
 * created with. The body never suspends.
 */
package app.timer3;

import app.timer5.TimerModel;

import com.zenrolio.timerplus.databinding.FragmentTimerFullBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TimerTextUpdateSuspend extends SuspendLambda implements Function2 {

    public Object value;
    public final FragmentTimerFullBinding binding;

    public TimerTextUpdateSuspend(FragmentTimerFullBinding binding, Continuation continuation) {
        super(2, continuation);
        this.binding = binding;
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TimerTextUpdateSuspend timerTextUpdateSuspend = new TimerTextUpdateSuspend(this.binding, continuation);
        // Each invocation gets a fresh instance that holds its own model, so runs never share
        // value.
        timerTextUpdateSuspend.value = obj;
        return timerTextUpdateSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TimerTextUpdateSuspend) create((TimerModel) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown, so the subtitle keeps its previous text.
        ResultKt.throwOnFailure(obj);
        // The cast fails with ClassCastException if create was handed something other than a
        // TimerModel.
        TimerModel timerModel = (TimerModel) this.value;
        binding.subtitle.setText(timerModel.name);
        return Unit.INSTANCE;
    }

}
