/*
 * Closeable scope that runs a suspend block as a transaction, optionally exclusive.
 */
package app.database.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public interface TransactionScope extends AutoCloseable {
	Object transaction(boolean exclusive, Function2 block, ContinuationImpl continuation);
}
