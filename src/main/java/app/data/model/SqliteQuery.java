/*
 * Pairs SQL text with the code that binds its arguments onto a SqliteProgram.
 */
package app.data.model;

public interface SqliteQuery {
    void bindTo(SqliteProgram program);
    String getSql();
}
