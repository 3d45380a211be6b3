// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads), which no registry here serves: it keeps
// the testing and logging switches the app sets; nothing is requested.
package com.amazon.device.ads;

public final class AdRegistration {
    private static boolean testing;
    private static boolean logging;

    private AdRegistration() {
    }

    public static void enableTesting(boolean enable) {
        testing = enable;
    }

    public static void enableLogging(boolean enable) {
        logging = enable;
    }
}
