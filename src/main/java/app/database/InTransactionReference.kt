/*
 * Wraps SqliteDatabase.inTransaction as a function object, shared through the companion INSTANCE.
 */
package app.database

import app.data.model.SqliteDatabase

class InTransactionReference :
    Function1<SqliteDatabase, Boolean> {
    override fun invoke(p0: SqliteDatabase): Boolean {
        return p0.inTransaction()
    }

    companion object {
        val INSTANCE: InTransactionReference = InTransactionReference()
    }
}
