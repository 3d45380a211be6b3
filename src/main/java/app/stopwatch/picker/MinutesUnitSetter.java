/*
 * A suspend lambda that records MINUTES as the fragment's focusUnit each time it is invoked with a
 * Boolean, never looking at the Boolean itself. It completes immediately with Unit.
 */
package app.stopwatch.picker;

import app.time.TimeUnit2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import support.SharedStatics;

public final class MinutesUnitSetter extends SuspendLambda implements Function2 {

    public MinutesUnitSetter(final TimePickerDialogFragment fragment, final Continuation cont) {
        super(2, cont);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation cont) {
        return new MinutesUnitSetter(this.fragment, cont);
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        // The argument is only cast, so null is accepted, and any non-Boolean throws
        // ClassCastException.
        final Boolean ignored = (Boolean) p0;
        return ((MinutesUnitSetter) this.create(ignored, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SharedStatics.throwOnFailure(obj);
        // Assigned whether the flag is true or false, because create drops the value.
        this.fragment.focusUnit = TimeUnit2.MINUTES;
        return Unit.INSTANCE;
    }

    public final TimePickerDialogFragment fragment;
}
