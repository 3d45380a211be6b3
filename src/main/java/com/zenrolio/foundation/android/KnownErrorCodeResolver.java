/*
 * Recognizes specific crashes by the root cause's type, message text, top stack frame or API
 * level, and returns a fixed code string for each. Anything else gets null. The checks run in
 * order and the first match wins, but one case ends the process instead of returning.
 */
package com.zenrolio.foundation.android;

import logging.ExceptionUtils;

import android.os.Build;
import android.os.TransactionTooLargeException;
import android.view.WindowManager;

public final class KnownErrorCodeResolver implements ErrorCodeResolver {
    @Override
    public final String resolveErrorCode(Throwable th) {
        // Most checks inspect this innermost cause rather than the throwable passed in.
        Throwable cause = ExceptionUtils.getRootCause(th);
        if ((cause instanceof IllegalStateException) && cause.getMessage() != null && cause.getMessage().contains(
                "SharedPreferences in credential encrypted storage")) {
            // Credential-storage failures end the process here, so no code is produced and the
            // later checks are never reached.
            System.exit(-1);
        }
        if (cause instanceof SecurityException) {
            String message = cause.getMessage();
            if (message != null) {
                if (message.contains("android.permission.WAKE_LOCK")) {
                    return "RD-394";
                } else if (message.contains("android.permission.WRITE_SECURE_SETTINGS")) {
                    return "CP-2029";
                } else if (message.contains("Permission Denial: starting Intent")) {
                    return "RD-1910";
                }
            }
        }
        if ((cause instanceof IllegalStateException) && cause.getMessage() != null && cause.getMessage().contains(
                "IAB helper is not set up")) {
            return "RD-452";
        }
        // This case is matched by the class and method of the topmost frame rather than by the
        // message.
        if ((cause instanceof NullPointerException) && cause.getStackTrace()[0].getClassName().contains(
                "PhysicalDisplayAndroid") && cause.getStackTrace()[0].getMethodName().contains("updateFromDisplay")) {
            return "ACP-782";
        }
        if ((cause instanceof NullPointerException) && cause.getMessage() != null && cause.getMessage().contains(
                "com.rfm.sdk.AdState$AdStateRO.isAdInterstitial()")) {
            return "RD-544";
        }
        // Two unrelated failures share one code: a bad window token and an oversized transaction
        // parcel.
        if ((cause instanceof WindowManager.BadTokenException) && cause.getMessage() != null && cause.getMessage().contains(
                "Unable to add window -- token android.os.BinderProxy")
                || (cause instanceof TransactionTooLargeException) && cause.getMessage() != null && (cause.getMessage().contains(
                "data parcel size"))) {
            return "RD-532";
        }
        // Unlike the other checks, this one reads the message of the outer throwable.
        if ((th instanceof IllegalArgumentException) && th.getMessage() != null && th.getMessage().contains(
                "pointerIndex out of range")) {
            return "CU-418";
        }
        if ((cause instanceof NullPointerException) && cause.getStackTrace()[0].getClassName().contains("AnimatorSet")
                && cause.getStackTrace()[0].getMethodName().contains("start")) {
            return "CU-1459";
        }
        if ((cause instanceof ClassNotFoundException) && cause.getMessage() != null && cause.getMessage().contains(
                "Didn't find class") && cause.getMessage().contains("GeoIpCheckRequestService")) {
            return "RD-973";
        }
        // Applies only on API levels 31 to 33. The exception types are matched by class-name
        // substring, so classes absent at compile time still match.
        int SDK_INT = Build.VERSION.SDK_INT;
        if ((SDK_INT == 33 || SDK_INT == 32 || SDK_INT == 31) && (cause.getClass().getName().contains(
                "CannotDeliverBroadcastException") || cause.getClass().getName().contains("RemoteServiceException"))
                && cause.getMessage() != null && cause.getMessage().contains("can't deliver broadcast")) {
            return "PC-5417";
        }
        // Past this point only an IllegalArgumentException root cause can produce a code.
        if (!(cause instanceof IllegalArgumentException)) {
            return null;
        }
        StackTraceElement[] stackTrace = cause.getStackTrace();
        if (stackTrace.length <= 0) {
            return null;
        }
        String className = stackTrace[0].getClassName();
        String methodName = stackTrace[0].getMethodName();
        // All three must match exactly, for example a root cause thrown from
        // ViewGroup.offsetRectBetweenParentAndChild with that precise message.
        return "android.view.ViewGroup".equals(className) && "offsetRectBetweenParentAndChild".equals(methodName)
                && "parameter must be a descendant of this view".equals(cause.getMessage()) ? "CU-1819" : null;
    }
}
