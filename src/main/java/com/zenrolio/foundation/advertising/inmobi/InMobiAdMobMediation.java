/*
 * Wires the InMobi SDK into the app's ad mediation. configure registers the SDK package with
 * AdManager, adds an ActivityTracker filter for InMobi's ad activity, and adds a consent listener.
 * Each time that listener fires, the current ConsentStatus is turned into a GDPR JSON object. That
 * object is handed to InMobiSdk only when the SDK reports itself initialized.
 */
package com.zenrolio.foundation.advertising.inmobi;

import android.content.ComponentName;
import android.content.Intent;

import com.zenrolio.foundation.android.ActivityTracker;
import com.zenrolio.foundation.android.userconsent.ConsentStatus;
import com.zenrolio.foundation.android.userconsent.UserConsentProvider;
import com.inmobi.sdk.InMobiSdk;

import mediation.AdManager;

import mi.x_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class InMobiAdMobMediation {
    private static final String KEY_PARTNER_GDPR_APPLIES = "partner_gdpr_applies";
    private static final String KEY_PARTNER_GDPR_CONSENT = "partner_gdpr_consent_available";

    public static final InMobiAdMobMediation INSTANCE = new InMobiAdMobMediation();

    public static final void configure(final boolean allowPersonalizedAds) {
        // When AdManager says to skip, none of the package, filter or listener registrations below
        // happen.
        if (AdManager.shouldSkipConfiguration(InMobiBannerAdUnitConfiguration.class, allowPersonalizedAds)) {
            return;
        }

        AdManager.registerPackages(InMobiBannerAdUnitConfiguration.class, new String[]{"com.inmobi.sdk"});

        ActivityTracker.getInstance().addIntentFilter(InMobiAdMobMediation::matchesInMobiActivity);
        // The listener captures nothing from configure, so the consent status is read afresh from
        // UserConsentProvider each time it fires.
        AdManager.addConsentListener(() -> updateGdprConsent());
    }

    private static final void updateGdprConsent() {
        // Nothing is sent while the SDK is uninitialized, and this method keeps no pending value
        // to send later.
        if (InMobiSdk.isSDKInitialized()) {
            ConsentStatus consentStatus = new UserConsentProvider().getConsentStatus();

            JSONObject consent;
            // GDPR applies for the second and third status; only the second one has consent available
            switch (consentStatus.ordinal()) {
                case 1:
                    consent = INSTANCE.getConsentJSONObject(true, true);
                    break;
                case 2:
                    consent = INSTANCE.getConsentJSONObject(true, false);
                    break;
                default:
                    consent = INSTANCE.getConsentJSONObject(false, false);
                    break;
            }

            InMobiSdk.updateGDPRConsent(consent);
        }
    }

    /**
     * Writes "applies" as 1 or 0, and adds the consent flag only when GDPR applies. For example,
     * ordinal 2 gives {partner_gdpr_applies:1, partner_gdpr_consent_available:false}, while
     * ordinal 0 falls to the default branch and gives only {partner_gdpr_applies:0}.
     */
    private final JSONObject getConsentJSONObject(final boolean gdprApplies, final boolean gdprConsent) {
        try {
            JSONObject consentObject = new JSONObject();
            consentObject.put(KEY_PARTNER_GDPR_APPLIES, gdprApplies ? 1 : 0);
            if (gdprApplies) {
                consentObject.put(KEY_PARTNER_GDPR_CONSENT, gdprConsent);
            }
            return consentObject;
        } catch (JSONException e) {
            // Written as a throw so the compiler accepts that this branch ends. sneakyThrow itself
            // never returns; it rethrows the JSONException as it is.
            throw sneakyThrow(e);
        }
    }

    private InMobiAdMobMediation() {
    }

    public static void updateConsent() {
        updateGdprConsent();
    }

    /**
     * A null component, as with an intent that names no class, passes a null class name to x_2.a.
     */
    private static final boolean matchesInMobiActivity(final Intent intent) {
        ComponentName component = intent.getComponent();
        String className = component != null ? component.getClassName() : null;
        return x_2.a("com.inmobi.ads.rendering.InMobiAdActivity", className);
    }

    public static boolean isInMobiActivity(final Intent intent) {
        return InMobiAdMobMediation.matchesInMobiActivity(intent);
    }

    // Rethrows the checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
