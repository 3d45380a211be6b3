/*
 * Resumption state for FilteredCollector.emit, with a field for the downstream collector across
 * suspension. Resuming records the result, sets the top bit of stateFlags and re-enters emit with
 * a null value and this continuation.
 */
package app.database.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmitContinuation extends ContinuationImpl {
	public Object result;
	public int stateFlags;
	public FlowCollector collector;
	public final FilteredCollector owner;

	public EmitContinuation(FilteredCollector owner, Continuation continuation2) {
		super(continuation2);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		result = value;
		stateFlags |= Integer.MIN_VALUE;
		return owner.emit(null, this);
	}
}
