/*
 * Default uncaught-exception handler that splits failures by thread. Main-thread failures go to
 * the handler that was installed before this one. Failures on other threads are only logged and
 * recorded through the owning handler's crash reporter.
 */
package com.zenrolio.foundation.android;

import crash.CrashReporter;

import android.os.Looper;

public final class MainThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final ZenrolioExceptionHandler exceptionHandler;
    public final Thread mainThread;

    public MainThreadExceptionHandler(ZenrolioExceptionHandler ZenrolioExceptionHandler) {
        this.exceptionHandler = ZenrolioExceptionHandler;
        Looper mainLooper = Looper.getMainLooper();
        // Without a main looper, the constructing thread is treated as the main thread.
        this.mainThread = mainLooper != null ? mainLooper.getThread(): Thread.currentThread();
        // Captured during construction, before ZenrolioExceptionHandler installs this object, so
        // it holds the previous default handler.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        // Background failures are not forwarded to the previous handler, and they are dropped
        // silently when no crash reporter is set.
        if (thread != this.mainThread) {
            ZenrolioExceptionHandler ZenrolioExceptionHandler = this.exceptionHandler;
            CrashReporter reporter = ZenrolioExceptionHandler.crashReporter;
            if (reporter != null) {
                reporter.log("UncaughtException");
                ZenrolioExceptionHandler.crashReporter.recordException(th);
            }
        } else {
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(thread, th);
            }
        }
    }
}
