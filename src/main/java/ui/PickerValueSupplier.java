/*
 * Function0 that returns one of a StopwatchPicker's buttons on each call, chosen by kind: 0 gives
 * start, 1 gives reset, and any other value gives stop.
 */
package ui;

import com.zenrolio.timerplus.ui.stopwatch.list.widget.StopwatchPicker;

import kotlin.jvm.functions.Function0;

public final class PickerValueSupplier implements Function0 {
    public final int kind;
    public final StopwatchPicker picker;

    public PickerValueSupplier(StopwatchPicker stopwatchPicker, int i) {
        this.kind = i;
        this.picker = stopwatchPicker;
    }

    @Override
    public final Object invoke() {
        // The button is looked up on each invoke rather than stored, so the result reflects the
        // picker at call time.
        switch (this.kind) {
            case 0:
                return StopwatchPicker.startButtonOf(this.picker);
            case 1:
                return StopwatchPicker.resetButtonOf(this.picker);
            default:
                return StopwatchPicker.stopButtonOf(this.picker);
        }
    }
}
