/*
 * Declares the single migration step taking the schema from version 7 to 8.
 */
package app.timer.db;

public abstract class BreakpointSeven {

    public static final VersionedMigration migration = new VersionedMigration(7, 8, 6);
}
