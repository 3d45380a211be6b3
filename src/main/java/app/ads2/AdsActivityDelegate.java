package app.ads2;

import adapter.ListenerAdapter;

import app.consent.AdsConsentHelper;

import com.zenrolio.foundation.android.userconsentgoogle.integration.ZenrolioAdsActivity;

/**
 * Passes the activity and listener to the consent helper and adds no state.
 */
public final class AdsActivityDelegate extends AdsConsentHelper {
    public AdsActivityDelegate(ZenrolioAdsActivity zenrolioAdsActivity, ListenerAdapter listenerAdapter) {
        super(zenrolioAdsActivity, listenerAdapter);
    }

    /**
     * Accepting consent triggers nothing extra in this class.
     */
    @Override
    public final void onConsentAccepted() {
    }
}
