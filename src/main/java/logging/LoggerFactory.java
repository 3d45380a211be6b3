/*
 * Builds a Logger on a fresh DefaultLogConfig and PlatformLogger sink; getLogger's level leaves
 * debug output off.
 */
package logging;

import platform.PlatformLogger;

public class LoggerFactory {
    public static Logger create(String str, LogLevel logLevel) {
        return new Logger(new LogEmitter(str, new DefaultLogConfig(str, logLevel), new PlatformLogger()));
    }

    /**
     * a logger at the Info level.
     */
    public static Logger getLogger(String str) {
        return create(str, LogLevel.Info);
    }
}
