/*
 * Declares the single migration step taking the schema from version 5 to 6.
 */
package app.timer.db;

public abstract class BreakpointFive {

    public static final VersionedMigration migration = new VersionedMigration(5, 6, 4);
}
