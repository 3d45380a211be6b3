/*
 * A four-argument suspend lambda that takes the hours, minutes and seconds texts and enables the
 * confirm button only when their parsed sum is non-zero. Each call builds a new instance holding
 * the three texts, then runs invokeSuspend once without suspending.
 */
package app.stopwatch.picker;

import android.text.Editable;
import android.widget.Button;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;
import support.SharedStatics;

public final class InputsValidationAction extends SuspendLambda implements Function4 {
    public final Button confirmButton;

    public InputsValidationAction(final Button button, final Continuation continuation) {
        super(4, continuation);
        this.confirmButton = button;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2, final Object p3, final Object p4) {
        // There is no separate create step: invoke copies the button into a fresh instance and
        // loads the three Editable arguments into its fields before running.
        final InputsValidationAction action = new InputsValidationAction(this.confirmButton, (Continuation) p4);
        action.hours = (Editable) p1;
        action.minutes = (Editable) p2;
        action.seconds = (Editable) p3;
        return action.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SharedStatics.throwOnFailure(obj);
        final Editable eh = this.hours;
        final Editable em = this.minutes;
        final Editable es = this.seconds;
        final String str = String.valueOf(eh);
        final Integer intOrNull = StringsKt.toIntOrNull(str);
        // Text that does not parse to an int counts as 0, which covers empty text, a null Editable
        // (String.valueOf gives "null") and a number too large for int.
        final int i = intOrNull != null ? intOrNull.intValue() : 0;
        final String str2 = String.valueOf(em);
        final Integer intOrNull2 = StringsKt.toIntOrNull(str2);
        final int j = intOrNull2 != null ? intOrNull2.intValue() : 0;
        final String str3 = String.valueOf(es);
        final Integer intOrNull3 = StringsKt.toIntOrNull(str3);
        final int k = intOrNull3 != null ? intOrNull3.intValue() : 0;
        final int sum = i + j + k;
        // For example, hours "", minutes "00" and seconds "5" give 0 + 0 + 5 = 5, so the button is
        // enabled, while three empty fields give 0 and disable it.
        final boolean enabled = (sum) != 0;
        this.confirmButton.setEnabled(enabled);
        return Unit.INSTANCE;
    }

    public Editable hours;
    public Editable minutes;
    public Editable seconds;
}
