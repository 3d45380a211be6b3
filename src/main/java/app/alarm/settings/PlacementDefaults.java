/*
 * Holds a single constant, a default placement value of 0.
 */
package app.alarm.settings;

public final class PlacementDefaults {

    public static final int DEFAULT_PLACEMENT = 0;
}
