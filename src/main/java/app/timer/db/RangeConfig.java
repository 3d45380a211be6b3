/*
 * Declares the TimerStopwatchMigration step that takes the schema from version 8 to 9.
 */
package app.timer.db;

public abstract class RangeConfig {

    public static final TimerStopwatchMigration migration = new TimerStopwatchMigration(8, 9);
}
