/*
 * Turns a crash into one of two error codes by matching its message text, and returns null for
 * anything else.
 */
package app.application;

import android.util.AndroidRuntimeException;

import com.zenrolio.foundation.android.ErrorCodeResolver;

import kotlin.text.StringsKt;

public final class ExceptionMessageMapper implements ErrorCodeResolver {
    @Override
    public final String resolveErrorCode(Throwable th) {
        int state = ApplicationBase.DEFAULT_VALUE;
        String messageOrEmpty;
        // Only one level is unwrapped, so the cause's type and message are tested and deeper
        // causes are ignored.
        Throwable cause = th.getCause();
        if (cause != null) {
            th = cause;
        }
        String message = th.getMessage();
        if (message == null) {
            messageOrEmpty = "";
        } else {
            messageOrEmpty = message;
        }
        boolean isAndroidRuntimeException = th instanceof AndroidRuntimeException;
        // The tests are case-sensitive. An AndroidRuntimeException whose message holds both the
        // startForeground text and ConcurrentModificationException returns "TP-759"; with only one
        // of the two, it falls to the next test.
        if (!isAndroidRuntimeException || !StringsKt.contains(messageOrEmpty, "Bad notification for startForeground", false) || !StringsKt.contains(messageOrEmpty, "ConcurrentModificationException", false)) {
            if (!isAndroidRuntimeException || !StringsKt.contains(messageOrEmpty, "Bad notification posted from package", false) || (!StringsKt.contains(messageOrEmpty, "Couldn't expand RemoteViews", false) && !StringsKt.contains(messageOrEmpty, "Couldn't create icon", false))) {
                return null;
            }
            return "TP-1209";
        }
        return "TP-759";
    }
}
