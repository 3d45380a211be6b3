/*
 * Compares Pair objects first with a wrapped comparator and, only when that returns 0, by the
 * remaining time of the ProgressTracker held in each pair's second component, wrapping both times
 * in la.c_2 and returning S9.c_2.a's result.
 */
package app.notifications2;

import java.util.Comparator;

import kotlin.Pair;

import app.flow3.ProgressTracker;

public final class TieBreakingComparator implements Comparator {
    public final Comparator delegate;

    @Override
    public final int compare(Object first, Object second) {
        Pair pair1 = (Pair) first;
        Pair pair2 = (Pair) second;
        int result = delegate.compare(pair1, pair2);
        if (result != 0) {
            return result;
        }
        // Reached only on a tie, so the delegate's order always takes precedence over remaining
        // time.
        ProgressTracker tracker = (ProgressTracker) pair1.component2();
        la.c_2 duration = new la.c_2(tracker.remainingTime(tracker.model));
        ProgressTracker tracker2 = (ProgressTracker) pair2.component2();
        return S9.c_2.a(duration, new la.c_2(tracker2.remainingTime(tracker2.model)));
    }
    public TieBreakingComparator(Comparator comparator) {
        delegate = comparator;
    }
}
