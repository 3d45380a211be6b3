/*
 * A suspend lambda run for each new text value of a time field, used to move focus and pad single
 * digits. Each invocation makes a fresh copy through create, stores the text in value, then runs
 * invokeSuspend once without suspending. Two characters move focus to the seconds field unless the
 * minutes field has focus. A single digit above 5 is written into the hours field with a leading
 * zero, and focus jumps to seconds.
 */
package app.stopwatch.picker;

import android.text.Editable;
import android.widget.EditText;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import support.SharedStatics;

public final class DigitInputHandler extends SuspendLambda implements Function2 {

    public DigitInputHandler(final TimePickerDialogFragment fragment, final Continuation cont) {
        super(2, cont);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation cont) {
        // The argument is kept on the new instance because invokeSuspend reads the text from
        // value, not from its own parameter.
        final DigitInputHandler handler = new DigitInputHandler(this.fragment, cont);
        handler.value = obj;
        return handler;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        final Object editable = p0;
        return ((DigitInputHandler) this.create(editable, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SharedStatics.throwOnFailure(result);
        final Editable editable = (Editable) this.value;
        // Lengths other than 1 and 2, empty text included, end without any change.
        switch (editable.length()) {
            case 2:
                final TimePickerDialogFragment.Companion companion = TimePickerDialogFragment.Companion;
                final EditText minutes = this.fragment.getBinding().minutesInput;
                if (!minutes.isFocused()) {
                    this.fragment.getBinding().secondsInput.requestFocus();
                }
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
            case 1:
                break;
        }
        final String str = editable.toString();
        // parseInt throws NumberFormatException if the single character is not a digit. For
        // example, text "7" gives 7 > 5, so the hours field becomes "07", while text "4" changes
        // nothing.
        if (Integer.parseInt(str) > 5) {
            final TimePickerDialogFragment.Companion companion = TimePickerDialogFragment.Companion;
            this.fragment.getBinding().hoursInput.setText("0" + editable);
            this.fragment.getBinding().secondsInput.requestFocus();
        }
        return Unit.INSTANCE;
    }

    /**
     * 传入的输入框文本
     */
    public Object value;
    public final TimePickerDialogFragment fragment;
}
