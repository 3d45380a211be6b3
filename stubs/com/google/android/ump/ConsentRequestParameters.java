// Stand-in for the Google User Messaging Platform SDK (com.google.android.ump:user-messaging-platform), which no
// registry here serves. It answers as a device outside the consent region (consent not required, ads may be
// requested, privacy options not required, no form), unless the request's debug settings set the EEA debug
// geography, or set none while the host puts the device in the region (deviceInConsentRegion): then consent is
// required until given, a plain form asks for it (Consent / Do not consent, kept as the IAB purpose consents the
// app reads), and privacy options are required (the same form again).
package com.google.android.ump;

public final class ConsentRequestParameters {
    private final boolean tagForUnderAgeOfConsent;
    private final ConsentDebugSettings consentDebugSettings;

    private ConsentRequestParameters(Builder builder) {
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
        this.consentDebugSettings = builder.consentDebugSettings;
    }

    boolean inConsentRegion() {
        return consentDebugSettings != null ? consentDebugSettings.inConsentRegion() : UserMessagingPlatform.deviceInConsentRegion;
    }

    public boolean isTagForUnderAgeOfConsent() {
        return tagForUnderAgeOfConsent;
    }

    public static final class Builder {
        private boolean tagForUnderAgeOfConsent;
        private ConsentDebugSettings consentDebugSettings;

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings consentDebugSettings) {
            this.consentDebugSettings = consentDebugSettings;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
