/*
 * Installs a process-wide exception policy: a default uncaught handler plus a loop on the main
 * thread that catches exceptions from main looper messages and asks the registered resolvers for
 * an error code. Recognized failures are annotated and reported, and the looper resumes.
 * Unrecognized ones are annotated, flagged in launch settings and rethrown, ending in
 * MainThreadExceptionHandler, which passes them to the previous default handler.
 */
package com.zenrolio.foundation.android;

import crash.CrashReporter;
import app.launch.AppLaunchTracker;
import logging.ExceptionUtils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ZenrolioExceptionHandler {

    /**
     * Queried in insertion order. Every element must be an ErrorCodeResolver, since each is cast
     * when an exception is caught. The concurrent queue lets resolvers be added from any thread
     * while the main thread iterates.
     */
    public final ConcurrentLinkedQueue resolvers = new ConcurrentLinkedQueue();
    public AppLaunchTracker logger;
    /**
     * Optional; when null, resolved failures are swallowed without a report and background-thread
     * failures are dropped.
     */
    public CrashReporter crashReporter;

    public ZenrolioExceptionHandler() {
        // MainThreadExceptionHandler reads the old default before this call replaces it.
        Thread.setDefaultUncaughtExceptionHandler(new MainThreadExceptionHandler(this));

        Handler handler = new Handler(Looper.getMainLooper());
        // Posting at the front of the queue makes this the first message the main looper handles.
        // It leaves only through a rethrown exception.
        handler.postAtFrontOfQueue(() -> {
            // Keeps the main looper running after errors that a resolver can map to a code.
            // Looper.loop() is entered again after each exception that a resolver maps to a
            // code.
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable throwable) {
                    // Resolvers after the first non-null code are not called.
                    String errorCode = null;
                    for (Object resolver : resolvers) {
                        errorCode = ((ErrorCodeResolver) resolver).resolveErrorCode(throwable);
                        if (errorCode != null) {
                            break;
                        }
                    }
                    // Annotation happens before the decision, so both reported and rethrown
                    // exceptions carry the message frame.
                    annotateStackTrace(throwable);
                    if (errorCode == null) {
                        if (logger != null) {
                            // The flag is written before rethrowing, while the process is still
                            // running.
                            logger.settings.putBoolean("application.exception_thrown", true);
                        }
                        if (throwable instanceof RuntimeException) {
                            throw (RuntimeException) throwable;
                        }
                        throw new RuntimeException(throwable);
                    }
                    CrashReporter reporter = crashReporter;
                    if (reporter != null) {
                        reporter.logMessage(errorCode);
                        reporter.recordException(throwable);
                    }
                }
            }
        });
        // The built-in resolver is the first entry, so it is consulted before any resolver added
        // later.
        this.resolvers.add(new KnownErrorCodeResolver());
    }

    // Prepends the sanitized exception message as a stack frame when the handler is reached from system code
    public static void annotateStackTrace(Throwable th) {
        Throwable debugInfo = ExceptionUtils.getRootCause(th);
        // Copied into a mutable list so a frame can be inserted at index 0.
        ArrayList<StackTraceElement> reflectionStack = new ArrayList<StackTraceElement>(
                Arrays.asList(debugInfo.getStackTrace()));
        boolean systemCall = false;
        for (StackTraceElement element : reflectionStack) {
            String classname = element.getClassName();
            // The flag stays set once any platform or JDK frame is seen, and only later
            // non-platform frames are tested against the handler's class name.
            if (classname.startsWith("com.android.") || classname.startsWith("android.") || classname.startsWith("java.")) {
                systemCall = true;
                continue;
            }

            if (systemCall && classname.contains("ZenrolioExceptionHandler")) {
                StringBuilder sb = new StringBuilder();
                Throwable message = th;
                // Uses the root cause's message when it is non-empty, otherwise the outer
                // throwable's.
                if (!TextUtils.isEmpty(debugInfo.getMessage())) {
                    message = debugInfo;
                }
                String msg = message.getMessage();
                String fileName = ZenrolioExceptionHandler.class.getName().concat(".java");
                sb.append(
                        msg != null ? msg.replaceAll("@[0-9a-fA-F]+", "").replaceAll("\\d+", "X").replaceAll(
                                "UidRecord ?\\{.+?\\}", "UidRecord{*removed*}") : "");
                String exMsgStackFrame = sb.toString();
                // The inserted frame's class is "Message", its method is the sanitized text and
                // its line is -1. Only the first matching frame triggers it.
                reflectionStack.add(0, new StackTraceElement("Message", exMsgStackFrame, fileName, -1));
                debugInfo.setStackTrace(reflectionStack.toArray(new StackTraceElement[reflectionStack.size()]));
                return;
            }
        }
    }
}
