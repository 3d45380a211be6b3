/*
 * Suspend lambda, invoked with Unit, that reads the right time value from the circular display and
 * passes it, wrapped in a ChangeExtraTime, to j on the view model's timerTicksChannel. The value
 * is read when the lambda runs, so it matches the display at that moment. The body never suspends.
 */
package app.timer3;

import com.zenrolio.timerplus.databinding.FragmentTimerFullBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetRightTimeSuspend extends SuspendLambda implements Function2 {
    public final FragmentTimerFullBinding binding;

    public final TimerFullFragment fragment;

    public SetRightTimeSuspend(TimerFullFragment timerFullFragment, FragmentTimerFullBinding fragmentTimerFullBinding, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerFullFragment;
        this.binding = fragmentTimerFullBinding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetRightTimeSuspend) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Fragment and binding are copied into each new instance, and the Unit argument is
        // dropped.
        return new SetRightTimeSuspend(this.fragment, this.binding, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before the display is read or anything reaches
        // the channel.
        ResultKt.throwOnFailure(obj);
        TimerFullFragment.Companion companion = TimerFullFragment.Companion;
        // The view model is resolved through the fragment on every run rather than being cached
        // here.
        TimerFullViewModel viewModel = this.fragment.getViewModel();
        long rightTime = this.binding.circularDisplay.getRightTimeValue_UwyO8pc();
        viewModel.timerTicksChannel.j(new ChangeExtraTime(rightTime, null));
        return Unit.INSTANCE;
    }
}
