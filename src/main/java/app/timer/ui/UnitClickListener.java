/*
 * Click handler that reports a fixed time unit, chosen by variant, to a UnitSelectionListener.
 */
package app.timer.ui;

import android.view.View;

import app.time.TimeUnit2;


public final class UnitClickListener implements View.OnClickListener {
    public final int variant;
    public final UnitSelectionListener listener;

    /**
     * The variant is fixed at construction, so one instance always reports the same unit.
     */
    public UnitClickListener(UnitSelectionListener unitSelectionListener, int i) {
        this.variant = i;
        this.listener = unitSelectionListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 selects hours, 1 selects minutes, and any other value, negatives included, selects
        // seconds.
        switch (this.variant) {
            case 0:
                this.listener.onUnitSelected(TimeUnit2.HOURS);
                return;
            case 1:
                this.listener.onUnitSelected(TimeUnit2.MINUTES);
                return;
            default:
                this.listener.onUnitSelected(TimeUnit2.SECONDS);
                return;
        }
    }
}
