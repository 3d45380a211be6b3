/*
 * Severity levels, where a lower priority number is more verbose, from Debug 0 up to Fatal 4.
 */
package logging;

public enum LogLevel {
    Debug(0),
    Info(1),
    Warn(2),
    Error(3),
    Fatal(4);
    
    public final int priority;

    LogLevel(int i) {
        this.priority = i;
    }
}
