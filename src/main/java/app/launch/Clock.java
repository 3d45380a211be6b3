package app.launch;

/**
 * The time source handed to AppLaunchTracker; DefaultClock is the system clock.
 */
public interface Clock {
}
