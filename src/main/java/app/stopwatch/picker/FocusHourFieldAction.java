/*
 * A suspend lambda that gives input focus to the hours field of the fragment's binding each time
 * it is invoked with a text value, ignoring the text. It completes without suspending and returns
 * Unit.
 */
package app.stopwatch.picker;

import android.text.Editable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import support.SharedStatics;

public final class FocusHourFieldAction extends SuspendLambda implements Function2 {
    public final TimePickerDialogFragment fragment;

    public FocusHourFieldAction(final TimePickerDialogFragment timePickerDialogFragment, final Continuation continuation) {
        super(2, continuation);
        this.fragment = timePickerDialogFragment;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        // The incoming value is dropped because invokeSuspend never reads it.
        return new FocusHourFieldAction(this.fragment, continuation);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // The cast makes a non-Editable argument fail with ClassCastException before any focus
        // change, but a null argument passes the cast.
        return ((FocusHourFieldAction) this.create((Editable) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SharedStatics.throwOnFailure(obj);
        final TimePickerDialogFragment.Companion companion = TimePickerDialogFragment.Companion;
        this.fragment.getBinding().hoursInput.requestFocus();
        return Unit.INSTANCE;
    }
}
