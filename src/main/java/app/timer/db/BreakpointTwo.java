/*
 * Declares the single migration step taking the schema from version 2 to 3.
 */
package app.timer.db;

public abstract class BreakpointTwo {

    public static final VersionedMigration migration = new VersionedMigration(2, 3, 1);
}
