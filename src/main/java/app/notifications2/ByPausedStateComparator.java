/*
 * Compares Pair objects by whether the TimerModel in each pair's first component is in the PAUSED
 * state, ignoring the second component.
 */
package app.notifications2;

import java.util.Comparator;

import kotlin.Pair;

import app.timer5.TimerModel;
import app.timer5.TimerState;

public final class ByPausedStateComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        TimerModel timer = (TimerModel) ((Pair) (first)).component1();
        TimerModel timer2 = (TimerModel) ((Pair) (second)).component1();
        TimerState state = TimerState.PAUSED;
        boolean value = timer.getState() == state;
        boolean value2 = timer2.getState() == state;
        // Paused timers sort after the others
        if (value == value2) {
            return 0;
        }
        // Example: paused against running gives 1, running against paused gives -1; two paused or
        // two running give 0.
        return value ? 1 : -1;
    }
}
