package app.util2;

public final class ObjectFormatter {

    public static final int DEFAULT_FLAGS = 0;

    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    /**
     * @param throwable The throwable to describe; may not be null
     * @return A description of the throwable; never null
     */
    public static String describeThrowable(final Throwable throwable) {

        // toString already carries the message when there is one. Otherwise a marker is appended,
        // so the result never ends with a bare class name.
        if (null != throwable.getMessage()) {
            return throwable.toString();
        } else {
            return throwable.toString() + ": (no message supplied)";
        }
    }

    public static String quoteValue(final Object value) {
        if (null == value) {
            return "(null)";
        } else {
            // If toString throws, the failure is described in parentheses instead of propagating.
            try {
                return "'" + value.toString() + "'";
            } catch (final RuntimeException e) {
                return "(" + describeThrowable(e) + ")";
            }
        }
    }
}
