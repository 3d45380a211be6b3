package app.launch;

/**
 * Answers how many times the application has been launched.
 */
public interface LaunchCounter {
    int getLaunchCount();
}
