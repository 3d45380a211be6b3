/*
 * RepeatingTask that invokes its action count times on its first run and does nothing on later
 * runs.
 */
package filter;

import app.notifications.DispatchFunctionRef;

public final class CountedRepeatingTask extends RepeatingTask {
    public boolean finished;
    public int count;

    @Override
    public final void run() {
        // finished is set before the loop, so a second run does nothing; a count of 0 or less
        // invokes nothing, and a count of 3 invokes the action three times.
        if (!this.finished) {
            this.finished = true;
            int i = this.count;
            for (int i2 = 1; i2 <= i; i2++) {
                DispatchFunctionRef action = this.action;
                // The action is read on every pass and a null action is skipped.
                if (action != null) {
                    action.invoke();
                }
            }
        }
    }

    @Override
    public final boolean isFinished() {
        return this.finished;
    }
}
