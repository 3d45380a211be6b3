// Stand-in for the Google User Messaging Platform SDK (com.google.android.ump:user-messaging-platform), which no
// registry here serves. It answers as a device outside the consent region (consent not required, ads may be
// requested, privacy options not required, no form), unless the request's debug settings set the EEA debug
// geography, or set none while the host puts the device in the region (deviceInConsentRegion): then consent is
// required until given, a plain form asks for it (Consent / Do not consent, kept as the IAB purpose consents the
// app reads), and privacy options are required (the same form again).
package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ConsentDebugSettings {
    private final int debugGeography;
    private final List<String> testDeviceHashedIds;

    private ConsentDebugSettings(Builder builder) {
        this.debugGeography = builder.debugGeography;
        this.testDeviceHashedIds = builder.testDeviceHashedIds;
    }

    boolean inConsentRegion() {
        return debugGeography == DebugGeography.DEBUG_GEOGRAPHY_EEA
                || (debugGeography == DebugGeography.DEBUG_GEOGRAPHY_DISABLED && UserMessagingPlatform.deviceInConsentRegion);
    }

    public static final class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
        public static final int DEBUG_GEOGRAPHY_NOT_EEA = 2;

        private DebugGeography() {
        }
    }

    public static final class Builder {
        private int debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
        private final List<String> testDeviceHashedIds = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            testDeviceHashedIds.add(hashedId);
            return this;
        }

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(this);
        }
    }
}
