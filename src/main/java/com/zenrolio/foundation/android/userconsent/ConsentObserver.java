/*
 * Lifecycle observer tied to one pending consent entry; when its method e runs, it removes that
 * entry from the shared pendingConsents queue, so a later dispatchResult skips it.
 */
package com.zenrolio.foundation.android.userconsent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.e_2;

class ConsentObserver implements e_2
{
    public final Consent consent;
    public final Consent.PendingConsent entry;

    public ConsentObserver(Consent consent, Consent.PendingConsent entry) {

        this.consent = consent;
        this.entry = entry;
    }

    @Override
    public final void e(LifecycleOwner source) {
        consent.pendingConsents.remove(entry);
    }
}
