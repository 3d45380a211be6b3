/*
 * Runnable that asks the hours, minutes and seconds pickers of one TimerPicker to refresh, in that
 * order, each time it runs.
 */
package app.timer.ui;

import com.zenrolio.timerplus.ui.timer.list.widget.TimerPicker;

public final class PickerResetRunnable implements Runnable {
    public final TimerPicker picker;

    public PickerResetRunnable(TimerPicker timerPicker) {
        this.picker = timerPicker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TimerPicker.getHoursPicker(this.picker).refresh();
        TimerPicker.getMinutesPicker(this.picker).refresh();
        TimerPicker.getSecondsPicker(this.picker).refresh();
    }
}
