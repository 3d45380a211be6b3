package app.serial;

public abstract class ClassValueSupport {
    public static final boolean CLASS_VALUE_AVAILABLE;
    // True when java.lang.ClassValue can be loaded on this runtime
    static {
        boolean available = false;
        // Any Throwable leaves the flag false, so class initialization never fails here.
        try {
            Class.forName("java.lang.ClassValue");
            available = true;
        } catch (Throwable ignored) {
        }
        CLASS_VALUE_AVAILABLE = available;
    }
}
