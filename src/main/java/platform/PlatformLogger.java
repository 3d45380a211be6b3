/*
 * A LogSink that writes to the Android Log, but only once a platform instance is installed. When
 * arguments are given, it formats the message with Locale.US. If formatting throws, it falls back
 * to an error text that quotes the format and every argument. It then appends a non-empty context
 * in parentheses and picks the Log priority from the level string.
 */
package platform;

import device.AndroidPlatformSpecific;
import app.util2.ObjectFormatter;
import logging.LogSink;

import android.util.Log;

import java.util.Locale;

public class PlatformLogger implements LogSink {

    public final void log(String tag, String context, String level, String message, Object... args) {
        // With no installed platform the message is dropped silently.
        if (PlatformSpecific.instance != null) {
            // Fails if the installed platform is not the Android one.
            ((AndroidPlatformSpecific) PlatformSpecific.getInstance()).getClass();
            if (args.length > 0) {
                int flags = ObjectFormatter.DEFAULT_FLAGS;
                try {
                    // Locale.US keeps number and date formatting the same on every device locale.
                    message = String.format(Locale.US, message, args);
                } catch (RuntimeException e) {
                    message = "Error formatting string: " + ObjectFormatter.describeThrowable(e) + ", format=" + ObjectFormatter.quoteValue(message);
                    for (int i = 0; i < args.length; i++) {
                        message = message + ", arg[" + i + "]=" + ObjectFormatter.quoteValue(args[i]);
                    }
                }
            }
            int flags = ObjectFormatter.DEFAULT_FLAGS;
            // A null context would throw here, while an empty one adds nothing.
            if (context.length() != 0) {
                message = message + " (context: " + context + ")";
            }
            // Levels are matched case-sensitively: INFO goes to Log.i, ERROR and FATAL to Log.e,
            // WARN to Log.w, and anything else, "warn" included, to Log.d.
            if (level.equals("INFO")) {
                Log.i(tag, message);
            } else if (!level.equals("ERROR") && !level.equals("FATAL")) {
                if (level.equals("WARN")) {
                    Log.w(tag, message);
                } else {
                    Log.d(tag, message);
                }
            } else {
                Log.e(tag, message);
            }
        }
    }

}
