/*
 * Declares the single migration step taking the schema from version 4 to 5.
 */
package app.timer.db;

public abstract class BreakpointFour {

    public static final VersionedMigration migration = new VersionedMigration(4, 5, 3);
}
