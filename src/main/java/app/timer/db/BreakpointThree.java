/*
 * Declares the single migration step taking the schema from version 3 to 4.
 */
package app.timer.db;

public abstract class BreakpointThree {

    public static final VersionedMigration migration = new VersionedMigration(3, 4, 2);
}
