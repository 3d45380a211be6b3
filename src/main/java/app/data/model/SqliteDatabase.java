/*
 * Describes an SQLite connection: transactions, raw and compiled SQL, inserts, SqliteQuery-based
 * queries, and its open and read-only state.
 */
package app.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Closeable;

public interface SqliteDatabase extends Closeable {
    /**
     * Only begins a transaction and runs no SQL, so callers still have to end the transaction
     * themselves.
     */
    default void executeQuietly() {
        beginTransaction();
    }

    void beginTransaction();
    void closeConnection();
    void endTransaction();
    void execSql(String sql);
    long insert(String table, ContentValues values);
    boolean inTransaction();
    boolean isOpen();
    boolean isReadOnly();
    Cursor query(SqliteQuery query);
    Cursor rawQuery(String sql);
    SqliteStatement compileStatement(String sql);
    void setTransactionSuccessful();
    void bindArgs(Object[] args);
}
