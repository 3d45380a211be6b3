/*
 * Binds string, blob, null, long and double values to numbered parameters of a compiled SQL
 * program.
 */
package app.data.model;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
    void bindString(int index, String value);
    void bindBlob(int index, byte[] value);
    void bindNull(int index);
    void bindLong(int index, long value);
    void bindDouble(int index, double value);
}
