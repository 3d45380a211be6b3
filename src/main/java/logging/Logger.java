/*
 * Level-gated front end over a LogEmitter: each method checks the emitter's flag for its level and
 * does nothing when that flag is off. Error calls write to the sink and also report a warning
 * carrying a Throwable to the EventLogger from PlatformSpecific. Info and warn calls only reach
 * the sink. Only the error, info and warn flags are consulted here.
 */
package logging;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.analytics.events.EventLogger;
import app.util2.ObjectFormatter;
import platform.PlatformLogger;
import platform.PlatformSpecific;

public class Logger {
    public final LogEmitter emitter;

    public Logger(LogEmitter logEmitter) {
        this.emitter = logEmitter;
    }

    public final void error(String msg) {
        LogEmitter logEmitter = this.emitter;
        if (logEmitter.errorEnabled) {
            logEmitter.logMessage("ERROR", msg);
            EventLogger logger = PlatformSpecific.getInstance().getLogger();
            String tag = this.emitter.tag;
            String message = msg.toString();
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            // drop the logging frames so the trace starts at the caller
            if (stack != null && stack.length > 5) {
                // With 8 frames, frames 5 to 7 are kept; a stack of 5 or fewer frames is used
                // whole.
                StackTraceElement[] subset = new StackTraceElement[stack.length - 5];
                System.arraycopy(stack, 5, subset, 0, subset.length);
                stack = subset;
            }
            // This Throwable is never thrown; it only carries the message and the trimmed stack to
            // logWarning.
            Throwable pretendThrowable = new Throwable(message);
            pretendThrowable.setStackTrace(stack);
            logger.logWarning(tag, pretendThrowable);
        }
    }

    public final void errorWithCause(String msg, Throwable cause) {
        LogEmitter logEmitter = this.emitter;
        if (logEmitter.errorEnabled) {
            // This repeats LogEmitter's prefix lookup because the sink is called directly below.
            String str = (String) LogEmitter.threadPrefix.get();
            if (str == null) {
                str = "";
            }
            String message = msg.toString();
            Object[] objectArr = new Object[2];
            objectArr[0] = " -- ";
            StringWriter sw = new StringWriter();
            // The cause must be non-null. Its full stack trace becomes text appended after " -- ",
            // so the sink gets message, separator and trace as one string.
            cause.printStackTrace(new PrintWriter(sw));
            objectArr[1] = sw.toString();
            int formatterFlags = ObjectFormatter.DEFAULT_FLAGS;

            String messageString = message;
            for (int i = 0; i < 2; i++) {
                messageString = messageString + objectArr[i].toString();
            }

            ((PlatformLogger) logEmitter.backend).log(logEmitter.tag, str, "ERROR", messageString, new Object[0]);
            EventLogger logger = PlatformSpecific.getInstance().getLogger();
            String message2 = msg.toString();
            StringBuilder sb = new StringBuilder();
            // Here the event logger gets the real cause, with tag and message joined by a space as
            // the text.
            logger.logWarning(sb.append(this.emitter.tag).append(" ").append(message2).toString(), cause);
        }
    }

    public final void info(String message) {
        LogEmitter logEmitter = this.emitter;
        if (logEmitter.infoEnabled) {
            logEmitter.logMessage("INFO", message);
        }
    }

    /**
     * The argument comes first and the format second, the reverse of log's order.
     */
    public final void infoWithArg(Object arg, String format) {
        LogEmitter logEmitter = this.emitter;
        if (logEmitter.infoEnabled) {
            logEmitter.log("INFO", format, arg);
        }
    }

    public final void infoWithArgs(String format, Object arg1, Integer arg2) {
        LogEmitter logEmitter = this.emitter;
        if (logEmitter.infoEnabled) {
            logEmitter.log("INFO", format, arg1, arg2);
        }
    }

    public final void warn(String message) {
        LogEmitter logEmitter = this.emitter;
        if (logEmitter.warnEnabled) {
            logEmitter.logMessage("WARN", message);
        }
    }
}
