/*
 * Callback that receives the time unit chosen through UnitClickListener.
 */
package app.timer.ui;

import app.time.TimeUnit2;

public interface UnitSelectionListener {
    void onUnitSelected(TimeUnit2 timeUnit2);
}
