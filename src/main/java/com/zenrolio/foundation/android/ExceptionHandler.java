/*
 * Installs a process-wide uncaught-exception handler and keeps a queue of ErrorResolver objects
 * that map exceptions to issue codes. The constructor installs a ThreadExceptionHandler that has
 * captured the constructing thread and the earlier default handler. It also posts a task to the
 * front of the main looper's queue and registers KnownErrorResolver. sanitizeStackTrace is a
 * static helper that puts the root cause's message, with digits and hex hashes masked, in front of
 * its stack trace.
 */
package com.zenrolio.foundation.android;

import android.os.Handler;
import android.os.Looper;
import android.os.TransactionTooLargeException;
import android.view.WindowManager;

import analytics.Logger;

import errors.ThrowableUnwrapper;

import crash.CrashSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ExceptionHandler {
    /**
     * Resolvers are kept in insertion order; the concurrent queue lets addHandler run from any
     * thread without external locking.
     */
    public final ConcurrentLinkedQueue<ErrorResolver> handlers = new ConcurrentLinkedQueue<>(); // keep resolvers
    public CrashSettings settings;
    /**
     * Both fields stay null with the no-arg constructor; with a null logger, exceptions on other
     * threads are dropped without a trace.
     */
    public Logger logger;

    /**
     * Adds a handler to the list of handlers
     *
     * @param handler - the new handler
     */
    public final void addHandler(ErrorResolver handler) {
        handlers.add(handler);
    }

    /**
     * Maps known platform and third-party exceptions to issue codes
     */
    public final class KnownErrorResolver implements ErrorResolver {
        @Override
        public String getErrorCode(Throwable e) {
            Throwable original = e;
            // Most checks test the unwrapped root cause; original is kept for the
            // IllegalArgumentException check further down.
            e = ThrowableUnwrapper.unwrap(e);
            if (e instanceof SecurityException) {
                if (e.getMessage() != null && e.getMessage().contains("android.permission.WAKE_LOCK")) {
                    return "RD-394";
                }
            }

            if (e instanceof IllegalStateException) {
                if (e.getMessage() != null && e.getMessage().contains("IAB helper is not set up")) {
                    return "RD-452";
                }
            }

            if (e instanceof NullPointerException) {
                // This case is matched by the top frame's class and method rather than by the
                // message.
                if (e.getStackTrace()[0].getClassName().contains("PhysicalDisplayAndroid") &&
                        e.getStackTrace()[0].getMethodName().contains("updateFromDisplay")) {
                    return "ACP-782";
                }
            }

            if (e instanceof NullPointerException) {
                if (e.getMessage() != null && e.getMessage().contains("com.rfm.sdk.AdState$AdStateRO.isAdInterstitial()")) {
                    return "RD-544";
                }
            }

            if (e instanceof WindowManager.BadTokenException) {
                if (e.getMessage() != null && e.getMessage().contains("Unable to add window -- token android.os.BinderProxy")) {
                    return "RD-532";
                }
            }

            if (e instanceof TransactionTooLargeException) {
                if (e.getMessage() != null && e.getMessage().contains("data parcel size")) {
                    // Shares code RD-532 with the BadTokenException case above.
                    return "RD-532";
                }
            }

            // Checked against the exception as thrown, not its root cause
            if (original instanceof IllegalArgumentException) {
                if (original.getMessage() != null && original.getMessage().contains("pointerIndex out of range")) {
                    return "CU-418";
                }
            }

            if (e instanceof NullPointerException) {
                if (e.getStackTrace()[0].getClassName().contains("AnimatorSet") &&
                        e.getStackTrace()[0].getMethodName().contains("start")) {
                    return "CU-1459";
                }
            }

            if (e instanceof ClassNotFoundException) {
                if (e.getMessage() != null && e.getMessage().contains("Didn't find class") &&
                        e.getMessage().contains("GeoIpCheckRequestService")) {
                    return "RD-973";
                }
            }

            // null signals that no known pattern matched.
            return null;
        }
    }

    /**
     * Prepends the sanitized exception message to the root cause's stack trace
     * when an ExceptionHandler frame follows framework frames
     *
     * @param t - the exception
     * @return - the same exception with the stack trace sanitized
     */
    public static Throwable sanitizeStackTrace(Throwable t) {
        // The root cause's frames are rewritten in place, but t itself is returned.
        Throwable rootCause = ThrowableUnwrapper.unwrap(t);

        ArrayList<StackTraceElement> stackTraceElements = new ArrayList<>(Arrays.asList(rootCause.getStackTrace()));
        boolean foundVmFrames = false;

        // The rewrite starts at the first ExceptionHandler frame that comes after any
        // com.android., android. or java. frame. If no such frame exists, nothing changes.
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            String className = stackTraceElement.getClassName();
            if (className.startsWith("com.android.") || className.startsWith("android.") || className.startsWith("java.")) {
                foundVmFrames = true;

            } else if (foundVmFrames && className.contains(ExceptionHandler.class.getSimpleName())) {
                String rootMessage = rootCause.getMessage();
                // Falls back to t's own message when the root cause's message is null or empty.
                String message = (rootMessage != null && !rootMessage.isEmpty()) ? rootCause.getMessage() : t.getMessage();
                String fileName = ExceptionHandler.class.getName() + ".java";
                if (message == null) {
                    message = "";
                } else {
                    // The order matters. For example, "id 42 at Foo@1a2b" first loses "@1a2b" and
                    // then becomes "id X at Foo". Replacing digits first would leave "@XaXb",
                    // which the hex pattern no longer matches.
                    message = message.replaceAll("@[0-9a-fA-F]+", ""); // java.lang.Object@401bf2d8
                    message = message.replaceAll("\\d+", "X"); // ObjectAnimator@40446ac8 target [Unknown] property ActivityChooserViewAnimProxy(name=alpha, currentValue=0.0, value=1.0)-int-1-0 prio=9 tid=20 Runnable
                    message = message.replaceAll("UidRecord ?\\{.+?\\}", "UidRecord{*removed*}"); // UidRecord{405476b9 10086:$YOUR_PACKAGE_NAME_HERE$/u0a38 CEM }
                }

                // A synthetic frame becomes frame 0: its class is "Message", its method name is
                // the sanitized message and its line number is -1.
                StackTraceElement messageElement = new StackTraceElement("Message", message, fileName, -1);
                stackTraceElements.add(0, messageElement);

                rootCause.setStackTrace(stackTraceElements.toArray(new StackTraceElement[stackTraceElements.size()]));
                // Inserting into the list during the for-each is tolerated only because the loop
                // stops here; another iteration would throw ConcurrentModificationException.
                break;
            }
        }

        return t;
    }

    public ExceptionHandler() {
        this(null, null);
    }

    public ExceptionHandler(final CrashSettings settings, final Logger logger) {
        this.settings = settings;
        this.logger = logger;
        // Created before installation, so its captured defaultHandler is the earlier default
        // rather than itself, which avoids self-recursion.
        Thread.UncaughtExceptionHandler exceptionHandler = new ThreadExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        Handler handler = new Handler(Looper.getMainLooper());
        // postAtFrontOfQueue runs this task ahead of any main-thread work already queued.
        handler.postAtFrontOfQueue(new androidx.activity.c_2(this, 7));
        addHandler(new KnownErrorResolver());
    }

    public final class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
        public final Thread thread = Thread.currentThread();
        /**
         * Both values are read once, when the handler object is created in the ExceptionHandler
         * constructor.
         */
        public final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public final void uncaughtException(Thread t, Throwable e) {
            // Only the constructing thread reaches the earlier default handler. Exceptions on
            // other threads are logged and go no further.
            if (t != thread) {
                if (logger != null) {
                    logger.log("Task", "UncaughtException");
                    logger.logException(e);
                }
            } else {
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(t, e);
                }
            }
        }
    }
}
