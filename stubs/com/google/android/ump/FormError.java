// Stand-in for the Google User Messaging Platform SDK (com.google.android.ump:user-messaging-platform), which no
// registry here serves. It answers as a device outside the consent region (consent not required, ads may be
// requested, privacy options not required, no form), unless the request's debug settings set the EEA debug
// geography, or set none while the host puts the device in the region (deviceInConsentRegion): then consent is
// required until given, a plain form asks for it (Consent / Do not consent, kept as the IAB purpose consents the
// app reads), and privacy options are required (the same form again).
package com.google.android.ump;

public final class FormError {
    public static final class ErrorCode {
        public static final int INTERNAL_ERROR = 1;
        public static final int INTERNET_ERROR = 2;
        public static final int INVALID_OPERATION = 3;
        public static final int TIME_OUT = 4;

        private ErrorCode() {
        }
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
