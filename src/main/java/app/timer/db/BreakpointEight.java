/*
 * Declares the final migration step, taking the schema from version 9 to 10.
 */
package app.timer.db;

public abstract class BreakpointEight {

    public static final VersionedMigration migration = new VersionedMigration(9, 10, 7);
}
