/*
 * Contract for starting, snoozing by a millisecond delay, or cancelling an InvocableRunnable
 * action.
 */
package alarms;

import tasks2.InvocableRunnable;

public interface ActionHandler {
    void onStart(final InvocableRunnable action);
    
    void onSnooze(final InvocableRunnable action, final int snoozeTimeInMillis);

    void cancelAction(final InvocableRunnable action);
}
