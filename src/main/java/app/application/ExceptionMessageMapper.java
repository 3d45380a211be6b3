package app.application;

import android.util.AndroidRuntimeException;

import com.zenrolio.foundation.android.ErrorCodeResolver;

import kotlin.text.StringsKt;

public final class ExceptionMessageMapper implements ErrorCodeResolver {
    @Override
    public final String resolveErrorCode(Throwable th) {
        int state = ApplicationBase.DEFAULT_VALUE;
        String str;
        // Only one level of cause is unwrapped; with a null cause the original throwable is
        // examined.
        Throwable cause = th.getCause();
        if (cause != null) {
            th = cause;
        }
        String message = th.getMessage();
        if (message == null) {
            str = "";
        } else {
            str = message;
        }
        boolean z7 = th instanceof AndroidRuntimeException;
        // TP-759 needs an AndroidRuntimeException whose message passes both string checks below;
        // anything else falls through.
        if (!z7 || !StringsKt.contains(str, "Bad notification for startForeground", false) || !StringsKt.contains(str, "ConcurrentModificationException", false)) {
            // TP-1209 needs the package check plus either the RemoteViews or the icon check;
            // otherwise the result is null.
            if (!z7 || !StringsKt.contains(str, "Bad notification posted from package", false) || (!StringsKt.contains(str, "Couldn't expand RemoteViews", false) && !StringsKt.contains(str, "Couldn't create icon", false))) {
                return null;
            }
            return "TP-1209";
        }
        return "TP-759";
    }
}
