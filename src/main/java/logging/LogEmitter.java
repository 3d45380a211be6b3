/*
 * Carries a tag, a sink and four level flags, and forwards plain or formatted messages to the sink
 * with the calling thread's prefix from a static ThreadLocal. It substitutes an empty string when
 * the thread has set no prefix. It does not check the flags; Logger does.
 */
package logging;

import platform.PlatformLogger;

public class LogEmitter {
    public static final ThreadLocal threadPrefix = new ThreadLocal();
    public final LogSink backend;
    public final boolean debugEnabled;
    public final boolean errorEnabled;
    public final boolean infoEnabled;
    public final String tag;
    public final boolean warnEnabled;

    public LogEmitter(String str, LogConfig logConfig, LogSink logSink) {
        this.tag = str;
        this.backend = logSink;
        // The config must be a DefaultLogConfig, and the sink is later cast to PlatformLogger, so
        // other implementations throw ClassCastException.
        this.debugEnabled = ((DefaultLogConfig) logConfig).debugEnabled;
        this.infoEnabled = ((DefaultLogConfig) logConfig).infoEnabled;
        this.warnEnabled = ((DefaultLogConfig) logConfig).warnEnabled;
        this.errorEnabled = ((DefaultLogConfig) logConfig).errorEnabled;
    }

    public final void logMessage(String str, String str2) {
        String str3 = (String) threadPrefix.get();
        if (str3 == null) {
            str3 = "";
        }
        ((PlatformLogger) this.backend).log(this.tag, str3, str, str2.toString(), new Object[0]);
    }

    public final void log(String str, String str2, Object... objArr) {
        String str3 = (String) threadPrefix.get();
        if (str3 == null) {
            str3 = "";
        }
        ((PlatformLogger) this.backend).log(this.tag, str3, str, str2, objArr);
    }
}
