/*
 * Consent manager for an ads activity that passes the activity and listener to its base and does
 * nothing further when consent is accepted.
 */
package app.ads2;

import app.consent.ComponentEntryPoint;
import app.consent.ConsentManager;

import com.zenrolio.foundation.android.userconsentgoogle.integration.ZenrolioAdsActivity;

public final class AdsActivityDelegate extends ConsentManager {
    public AdsActivityDelegate(ZenrolioAdsActivity zenrolioAdsActivity, ComponentEntryPoint listener) {
        super(zenrolioAdsActivity, listener);
    }

    @Override
    public final void onConsentAccepted() {
    }
}
