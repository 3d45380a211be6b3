/*
 * Resumption state for DatabaseWriter.write, with fields for the writer, connection and session
 * across suspension. On resume it saves the result, sets the top bit of stateFlags and re-enters
 * write with a null first argument.
 */
package app.database.flow;

import app.data.DataConnection;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WriteContinuation extends ContinuationImpl {
	public DatabaseWriter writer;
	public DataConnection connection;
	public DatabaseSession session;
	public Object result;
	public int stateFlags;
	public final DatabaseWriter owner;

	public WriteContinuation(DatabaseWriter writer, ContinuationImpl continuation) {
		super(continuation);
		owner = writer;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		result = value;
		stateFlags |= Integer.MIN_VALUE;
		return owner.write(null, this);
	}
}
