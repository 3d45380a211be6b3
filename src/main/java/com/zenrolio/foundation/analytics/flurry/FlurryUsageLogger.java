/*
 * Sends analytics events and errors to Flurry and ties Flurry sessions to the application's
 * lifecycle. The constructor configures and builds the agent, then registers with
 * ApplicationDelegateBase's lifecycle a c_2 instance whose f starts a session and whose h ends
 * one. Errors are checked against a process-wide set of keys already seen, so each distinct
 * combination of name, message and stack trace reaches Flurry once.
 */
package com.zenrolio.foundation.analytics.flurry;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.c_2;
import androidx.lifecycle.n;

import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;

import lib.foundation.core.analytics.EventLogger;
import lib.foundation.core.analytics.LogEvent;
import lib.foundation.core.utils.ErrorUtils;
import lib.foundation.core.utils.errors.ExceptionFormatter;

import java.util.HashSet;

public class FlurryUsageLogger extends EventLogger {

    /**
     * Every instance shares this set and nothing clears it, so once an error is reported, the same
     * error stays suppressed for the rest of the process.
     */
    private static final HashSet<String> seenErrors = new HashSet<>();

    public FlurryUsageLogger(final Context context, String apiKey) {
        // Flurry keeps a session alive across a gap of up to 10000 ms, and the agent captures
        // uncaught exceptions itself.
        new FlurryAgent.Builder().withDataSaleOptOut(false)
            .withLogEnabled(true)
            .withCaptureUncaughtExceptions(true)
            .withContinueSessionMillis(10000)
            .withIncludeBackgroundSessionsInMetrics(true)
            .withLogLevel(Log.VERBOSE)
            .withPerformanceMetrics(FlurryPerformance.ALL)
            .build(context, apiKey);
        // ApplicationDelegateBase must already be constructed here, because getInstance kills the
        // process when there is no instance.
        observeLifecycle(context);
    }

    private boolean registerError(String errorId, String message, String errorInfo) {
        // A null message or stack trace becomes "|". For example, name "E" with a null message and
        // trace "T" gives "" + "E" + "|" + "T", so the key is "E|T".
        String key = "" + errorId + (message == null ? "|" : message) + (errorInfo == null ? "|" : errorInfo);
        // HashSet.add returns true only when the key was absent, which lets the first report
        // through and drops repeats.
        return seenErrors.add(key);
    }

    private void observeLifecycle(final Context context) {
        final c_2 lifecycleObserver = new c_2() {
            @Override
            public void f(@NonNull n owner) {
                startSession(context);
            }

            @Override
            public void h(@NonNull n owner) {
                endSession(context);
            }
        };

        ApplicationDelegateBase.getInstance().getLifecycle().addObserver(lifecycleObserver);
    }

    @Override
    public void logError(String name, Throwable exception) {
        String stackTrace = ExceptionFormatter.getStackTrace(exception);
        if (registerError(name, ErrorUtils.getMessage(exception), stackTrace)) {
            FlurryAgent.onError(name, ErrorUtils.getMessage(exception), exception);
        }
    }

    @Override
    public void logError(Throwable e) {
        // The empty name still takes part in the deduplication key.
        logError("", e);
    }

    @Override
    protected void logEvent(LogEvent event) {
        FlurryAgent.logEvent(event.getName(), convertParameters(event.getParameters()));
    }

    /**
     * Ends the Flurry session if one is active; called when the application is stopped.
     */
    public void endSession(Object context) {
        if (!FlurryAgent.isSessionActive()) {
            return;
        }

        // The Object parameter is cast, so an argument that is not a Context throws
        // ClassCastException.
        FlurryAgent.onEndSession((Context) context);
    }

    /**
     * Starts a Flurry session unless one is already active; called when the application is started.
     */
    public void startSession(Object context) {

        // Returning early when a session is active means repeated calls open at most one session.
        if (FlurryAgent.isSessionActive()) {
            return;
        }

        FlurryAgent.onStartSession((Context) context);
    }
}
