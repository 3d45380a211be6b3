/*
 * Declares the first migration step, taking the schema from version 1 to 2.
 */
package app.timer.db;

public abstract class BreakpointOne {

    public static final VersionedMigration migration = new VersionedMigration(1, 2, 0);
}
