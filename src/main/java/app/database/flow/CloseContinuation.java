/*
 * Resumption state for DatabaseWriter.close, with fields for carrying values across suspension. On
 * resume it stores the result, sets the top bit of stateFlags and re-enters close with null
 * arguments and this continuation.
 */
package app.database.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CloseContinuation extends ContinuationImpl {
	public Object first;
	public Object second;
	public int index;
	public Object result;
	public int stateFlags;
	public final DatabaseWriter owner;

	public CloseContinuation(DatabaseWriter writer, ContinuationImpl continuation) {
		super(continuation);
		owner = writer;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		result = value;
		stateFlags |= Integer.MIN_VALUE;
		return owner.close(null, null, this);
	}
}
