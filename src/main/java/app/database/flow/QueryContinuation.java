/*
 * Resumption state for DatabaseWriter.query, with fields for the writer, session, sql text and
 * callback across suspension. Resuming saves the result, sets the top bit of stateFlags and calls
 * query again with nulls.
 */
package app.database.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class QueryContinuation extends ContinuationImpl {
	public DatabaseWriter queryer;
	public DatabaseSession session;
	public String sql;
	public Function1 callback;
	public Object result;
	public int stateFlags;
	public final DatabaseWriter owner;

	public QueryContinuation(DatabaseWriter writer, ContinuationImpl continuation) {
		super(continuation);
		owner = writer;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		result = value;
		stateFlags |= Integer.MIN_VALUE;
		return owner.query(null, null, this);
	}
}
