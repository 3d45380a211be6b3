/*
 * Forwards ad execution requests to an ActionHandler held only through a weak reference, so this
 * context never keeps the handler alive by itself. Each call resolves the handler afresh through
 * getExecutionTarget: an immediate schedule maps to onStart, a delayed one to onSnooze with the
 * same delay, and cancel to cancelAction. Once the handler has been collected, requests go to a
 * no-op handler after a warning.
 */
package app.advertising.execution;

import alarms.ActionHandler;
import tasks2.InvocableRunnable;

import com.zenrolio.foundation.advertising.IAdExecutionContext;

import java.lang.ref.WeakReference;

import logging.LogLevel;
import logging.Logger;
import logging.LoggerFactory;

public class WeakAdExecutionContext implements IAdExecutionContext {
	public static final Logger log = LoggerFactory.create("AdExecutionContext", LogLevel.Info);
	public final WeakReference<ActionHandler> executionTargetRef;

	public WeakAdExecutionContext(ActionHandler target) {
		executionTargetRef = new WeakReference<>(target);
	}

	public final ActionHandler getExecutionTarget() {
		ActionHandler target = executionTargetRef.get();
		if (target == null) {
			log.warn("Got request for execution context for expired object!  Will ignore action.");
			// A new no-op handler per call spares callers any null check; the action is simply
			// ignored.
			target = new NoOpExecutionListener();
		}
		return target;
	}

	@Override
	public final void cancelAction(InvocableRunnable action) {
		getExecutionTarget().cancelAction(action);
	}

	@Override
	public final void scheduleOnUiThread(InvocableRunnable action) {
		getExecutionTarget().onStart(action);
	}

	@Override
	public final void scheduleOnUiThread(InvocableRunnable action, int delay) {
		getExecutionTarget().onSnooze(action, delay);
	}
}
