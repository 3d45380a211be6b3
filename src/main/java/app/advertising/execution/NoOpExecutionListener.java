/*
 * An ActionHandler whose start, snooze and cancel callbacks all do nothing, so any action passed
 * to it is silently dropped.
 */
package app.advertising.execution;

import alarms.ActionHandler;
import tasks2.InvocableRunnable;

public final class NoOpExecutionListener implements ActionHandler {
	@Override
	public final void onStart(InvocableRunnable action) {
	}

	@Override
	public final void onSnooze(InvocableRunnable action, int delay) {
	}

	@Override
	public final void cancelAction(InvocableRunnable action) {
	}
}
