/*
 * Base for schema migrations from startVersion to endVersion; migrate2 throws NotImplementedError
 * unless a subclass overrides it.
 */
package app.db.migration

import app.data.model.SqliteDatabase

public abstract class Migration public constructor(
    public val startVersion: Int,
    public val endVersion: Int,
) {
    public open fun migrate2(db: SqliteDatabase) {
        throw NotImplementedError("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.")
    }
}
