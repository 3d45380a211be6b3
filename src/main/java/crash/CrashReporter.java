package crash;

/**
 * Where the exception handlers report crashes they survive or see on background threads: a
 * breadcrumb message, then the exception itself.
 */
public interface CrashReporter {
    void log(String message);

    void logMessage(String message);

    void recordException(Throwable throwable);
}
