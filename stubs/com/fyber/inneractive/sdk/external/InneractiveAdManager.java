// Stand-in for the Fyber (DT Exchange) SDK (com.fyber.inneractive.sdk), which no registry here serves: it keeps
// the GDPR consent flag and string the app passes; nothing is requested.
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdManager {
    private static Boolean gdprConsent;
    private static String gdprConsentString;

    private InneractiveAdManager() {
    }

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static void setGdprConsentString(String consentString) {
        gdprConsentString = consentString;
    }

    public static void clearGdprConsentData() {
        gdprConsent = null;
        gdprConsentString = null;
    }
}
