package logging;

/**
 * Helpers for reading exceptions.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    /** The innermost cause of the chain; the throwable itself when it has no cause. */
    public static Throwable getRootCause(Throwable throwable) {
        Throwable cause = throwable;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        return cause;
    }
}
