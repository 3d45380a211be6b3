/*
 * Orders TimerModel objects by remaining time. Each timer is looked up through the controller's
 * theme repository to get its ProgressTracker; that tracker's remaining time for its own model is
 * wrapped in la.c_2, and the two wrapped values go to S9.c_2.a, whose result is returned.
 */
package app.notifications2;

import java.util.Comparator;

import app.flow3.ProgressTracker;
import app.flow3.ThemeRepository;
import app.timer5.TimerModel;

public final class ByLastActiveComparator implements Comparator {
    public final TimerNotificationController store;
    public ByLastActiveComparator(TimerNotificationController store) {
        this.store = store;
    }

    @Override
    public final int compare(Object first, Object second) {
        TimerModel timer = (TimerModel) (first);
        TimerNotificationController controller = store;
        // The repository is cast to ThemeRepository on every comparison, so any other type throws
        // ClassCastException.
        ProgressTracker tracker = ((ThemeRepository) controller.themeRepository).trackerFor(timer);
        la.c_2 duration = new la.c_2(tracker.remainingTime(tracker.model));
        TimerModel timer2 = (TimerModel) (second);
        controller = store;
        tracker = ((ThemeRepository) controller.themeRepository).trackerFor(timer2);
        return S9.c_2.a(duration, new la.c_2(tracker.remainingTime(tracker.model)));
    }
}
