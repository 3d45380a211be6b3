package app.timer.ui;

import android.view.View;

import app.time.TimeUnit2;

import com.zenrolio.timerplus.ui.timer.list.widget.TimerPicker;

/**
 * One listener class serves all three unit buttons; variant picks the unit.
 */
public final class UnitClickListener implements View.OnClickListener {
    public final int variant;
    public final UnitSelectionListener listener;

    public UnitClickListener(UnitSelectionListener unitSelectionListener, int i) {
        this.variant = i;
        this.listener = unitSelectionListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 selects hours and 1 selects minutes. Any other value selects seconds.
        switch (this.variant) {
            case 0:
                int i = TimerPicker.DEFAULT_VALUE;
                this.listener.onUnitSelected(TimeUnit2.HOURS);
                return;
            case 1:
                int i2 = TimerPicker.DEFAULT_VALUE;
                this.listener.onUnitSelected(TimeUnit2.MINUTES);
                return;
            default:
                int i3 = TimerPicker.DEFAULT_VALUE;
                this.listener.onUnitSelected(TimeUnit2.SECONDS);
                return;
        }
    }
}
