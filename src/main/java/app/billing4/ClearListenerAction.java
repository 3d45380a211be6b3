/*
 * Wraps one of two listener-clearing steps for a TimePickerEditText as a Kotlin Function0, so a
 * caller can run it later as a deferred action that returns Unit.
 */
package app.billing4;

import com.zenrolio.timerplus.commons.ui.widgets.timepicker.TimePickerEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearListenerAction implements Function0 {
    public final int kind;
    public final TimePickerEditText editText;

    public ClearListenerAction(TimePickerEditText editText, int kind) {
        this.kind = kind;
        this.editText = editText;
    }

    @Override
    public final Object invoke() {
        // Kind 0 clears the editor-action listener. Every other kind value, not just 1, clears the
        // focus-change listener.
        switch (kind) {
            case 0:
                editText.setOnEditorActionListener(null);
                return Unit.INSTANCE;
            default:
                editText.setOnFocusChangeListener(null);
                return Unit.INSTANCE;
        }
    }
}
