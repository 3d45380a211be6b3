/*
 * Holds one public integer constant, value, set to zero.
 */
package stopwatch;

public final class TimerConstants {
    public static final int value = 0;
}
