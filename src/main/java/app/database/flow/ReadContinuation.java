/*
 * Resumption state for DatabaseReader.read. Resuming saves the result, sets the top bit of
 * stateFlags and calls read again with this continuation.
 */
package app.database.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
	public DatabaseReader reader;
	public Object result;
	public final DatabaseReader owner;
	public int stateFlags;

	public ReadContinuation(DatabaseReader reader, ContinuationImpl continuation) {
		super(continuation);
		owner = reader;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		result = value;
		stateFlags |= Integer.MIN_VALUE;
		return owner.read(this);
	}
}
