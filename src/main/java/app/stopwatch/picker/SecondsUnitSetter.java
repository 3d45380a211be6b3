/*
 * A suspend lambda that records SECONDS as the fragment's focusUnit on every invocation with a
 * Boolean, whatever its value. It returns Unit at once without suspending.
 */
package app.stopwatch.picker;

import app.time.TimeUnit2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import support.SharedStatics;

public final class SecondsUnitSetter extends SuspendLambda implements Function2 {

    public SecondsUnitSetter(final TimePickerDialogFragment timePickerDialogFragment, final Continuation continuation) {
        super(2, continuation);
        this.fragment = timePickerDialogFragment;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        return new SecondsUnitSetter(this.fragment, continuation);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final Boolean b = (Boolean) p1;
        // Unboxing here makes a null argument throw NullPointerException, unlike the hours and
        // minutes setters, which only cast.
        b.booleanValue();
        return ((SecondsUnitSetter) this.create(b, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SharedStatics.throwOnFailure(obj);
        // Set for both true and false, since create drops the value and invokeSuspend never reads
        // it.
        this.fragment.focusUnit = TimeUnit2.SECONDS;
        return Unit.INSTANCE;
    }

    public final TimePickerDialogFragment fragment;
}
