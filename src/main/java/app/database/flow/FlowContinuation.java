/*
 * Resumption state for FlowOperation.execute, with fields for the operation and SQLiteDatabase
 * across suspension. On resume the result is stored, stateFlags gains its top bit, and execute is
 * re-entered with null arguments.
 */
package app.database.flow;

import android.database.sqlite.SQLiteDatabase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
	public FlowOperation target;
	public SQLiteDatabase database;
	public Object result;
	public int stateFlags;
	public final FlowOperation owner;

	public FlowContinuation(FlowOperation operation, ContinuationImpl continuation) {
		super(continuation);
		owner = operation;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		result = value;
		stateFlags |= Integer.MIN_VALUE;
		return owner.execute(null, null, this);
	}
}
