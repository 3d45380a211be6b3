/*
 * One-shot global layout listener that runs after the dialog's view is laid out. It asks the
 * fragment to focus the field for the stored time unit and then changes the soft input mode of the
 * dialog window.
 */
package app.stopwatch.picker;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.sun.TimePickerDialog;
import app.time.TimeUnit2;

public final class SoftInputModeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final TimePickerDialogFragment fragment;
    public final TimeUnit2 unit;
    public final TimePickerDialog dialog;

    public SoftInputModeListener(final View view, final TimePickerDialogFragment timePickerDialogFragment, final TimeUnit2 timeUnit, final TimePickerDialog timePickerDialog) {
        this.view = view;
        this.fragment = timePickerDialogFragment;
        this.unit = timeUnit;
        this.dialog = timePickerDialog;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first, so later layout passes do not repeat the focus change.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The cast throws ClassCastException if the view is not a ConstraintLayout, and the result
        // is not used after that.
        final ConstraintLayout rootLayout = (ConstraintLayout) this.view;
        final TimePickerDialogFragment.Companion companion = TimePickerDialogFragment.Companion;
        this.fragment.focusField(this.unit);
        final Window window = this.dialog.getWindow();
        // With a null window only the focus change takes effect.
        if (window != null) {
            window.setSoftInputMode(5);
        }
    }
}
