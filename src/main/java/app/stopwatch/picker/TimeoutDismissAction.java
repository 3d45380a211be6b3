/*
 * A suspend lambda that reads the fragment's current time in milliseconds and, when allowed, sends
 * it as the result and dismisses the dialog. With dismissOnExpire set it does this on every
 * invocation, and otherwise only when Duration.isZero reports true for the time. The incoming
 * value is never read.
 */
package app.stopwatch.picker;

import app.sun.TimePickerDialog;
import app.time.Duration;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import support.SharedStatics;

public final class TimeoutDismissAction extends SuspendLambda implements Function2 {
    public final TimePickerDialogFragment fragment;
    public final boolean dismissOnExpire;
    public final TimePickerDialog dialog;

    public TimeoutDismissAction(final TimePickerDialogFragment fragment, final boolean dismissOnExpire, final TimePickerDialog dialog, final Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.dismissOnExpire = dismissOnExpire;
        this.dialog = dialog;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        // Copies the three captured values into a fresh instance for each invocation and drops the
        // argument.
        return new TimeoutDismissAction(this.fragment, this.dismissOnExpire, this.dialog, continuation);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((TimeoutDismissAction) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SharedStatics.throwOnFailure(obj);
        final TimePickerDialogFragment.Companion companion = TimePickerDialogFragment.Companion;
        final long timeMillis = this.fragment.getTimeMillis();
        // Both branches send the result before dismissing, so the result is delivered even though
        // the dialog closes right after.
        if (this.dismissOnExpire) {
            this.fragment.sendTimeResult(timeMillis);
            this.dialog.dismiss();
        } else if (Duration.isZero(timeMillis)) {
            this.fragment.sendTimeResult(timeMillis);
            this.dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
