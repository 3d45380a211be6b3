/*
 * Holds one consent result for a pending entry; when its lifecycle invokes a, it passes the result
 * to the entry's callback and then unregisters itself, so each registration delivers the result
 * once.
 */
package com.zenrolio.foundation.android.userconsent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.e_2;

class ResultDispatcher implements e_2
{
    public final Consent.PendingConsent entry;
    public final boolean result;

    public ResultDispatcher(Consent.PendingConsent entry, boolean result) {

        this.entry = entry;
        this.result = result;
    }

    @Override
    public final void a(LifecycleOwner source) {
        entry.callback.onResult(result);
        entry.lifecycle.removeObserver(this);
    }
}
