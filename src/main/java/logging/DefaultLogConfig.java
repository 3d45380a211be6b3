/*
 * Turns a LogLevel into four enabled flags, each true when the level's priority is at or below
 * that kind's priority: Warn (2) enables warn and error, and Fatal (4) enables none.
 */
package logging;

public class DefaultLogConfig implements LogConfig {
    public final boolean debugEnabled;
    public final boolean errorEnabled;
    public final boolean infoEnabled;
    public final boolean warnEnabled;

    public DefaultLogConfig(String str, LogLevel logLevel) {
        this.debugEnabled = logLevel.priority <= 0;
        this.infoEnabled = logLevel.priority <= 1;
        this.warnEnabled = logLevel.priority <= 2;
        this.errorEnabled = logLevel.priority <= 3;
    }
}
