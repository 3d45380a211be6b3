package diagnostics;

/**
 * Reads a thread's stack trace.
 */
public final class StackTraceUtils {
    private StackTraceUtils() {
    }

    /**
     * Whether a frame of the trace runs a method of that name, in any class.
     */
    public static boolean containsMethod(StackTraceElement[] stackTrace, String methodName) {
        for (StackTraceElement element : stackTrace) {
            if (methodName.equals(element.getMethodName())) {
                return true;
            }
        }
        return false;
    }
}
