/*
 * Declares the single migration step taking the schema from version 6 to 7.
 */
package app.timer.db;

public abstract class BreakpointSix {

    public static final VersionedMigration migration = new VersionedMigration(6, 7, 5);
}
