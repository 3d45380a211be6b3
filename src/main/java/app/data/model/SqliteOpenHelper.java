/*
 * Supplies the writable SqliteDatabase for a named database and lets callers toggle write-ahead
 * logging.
 */
package app.data.model;

import java.io.Closeable;

public interface SqliteOpenHelper extends Closeable {
    String getDatabaseName();
    SqliteDatabase getWritableDatabase();
    void setWriteAheadLoggingEnabled(boolean enabled);
}
