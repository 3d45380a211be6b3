/*
 * Resumption state for DatabaseWriter.commit, with fields for the writer, session and success flag
 * across suspension. On resume it stores the result, sets the top bit of stateFlags and calls
 * commit again with false.
 */
package app.database.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CommitContinuation extends ContinuationImpl {
	public DatabaseWriter writer;
	public DatabaseSession session;
	public boolean success;
	public Object result;
	public int stateFlags;
	public final DatabaseWriter owner;

	public CommitContinuation(DatabaseWriter writer, ContinuationImpl continuation) {
		super(continuation);
		owner = writer;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		result = value;
		stateFlags |= Integer.MIN_VALUE;
		return owner.commit(false, this);
	}
}
