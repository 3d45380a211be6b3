/*
 * Resumption state for TransactionHelper.runTransaction, with fields for the helper and database
 * across suspension. Resuming stores the result, sets the top bit of stateFlags and calls
 * runTransaction again with null arguments.
 */
package app.database.transaction;

import app.data.model.SqliteDatabase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TransactionContinuation extends ContinuationImpl {
	public TransactionHelper helper;
	public SqliteDatabase transaction;
	public Object result;
	public final TransactionHelper owner;
	public int stateFlags;

	public TransactionContinuation(TransactionHelper helper, ContinuationImpl continuation2) {
		super(continuation2);
		owner = helper;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		result = value;
		stateFlags |= Integer.MIN_VALUE;
		return owner.runTransaction(null, null, this);
	}
}
