/*
 * Holds a single constant, a default result value of 0.
 */
package app.alarm.settings;

public final class ResultDefaults {

    public static final int DEFAULT_RESULT = 0;
}
