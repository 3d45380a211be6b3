/*
 * Compiled statement run for one long, plain execution, or an update/delete row count.
 */
package app.data.model;

public interface SqliteStatement extends SqliteProgram {
    long simpleQueryForLong();
    void execute();
    int executeUpdateDelete();
}
