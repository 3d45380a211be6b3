/*
 * Base for tasks that run a shared action and report when finished.
 */
package filter;

import app.notifications.DispatchFunctionRef;

public abstract class RepeatingTask {
    public DispatchFunctionRef action;

    public abstract boolean isFinished();
    public abstract void run();
}
