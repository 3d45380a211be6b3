/*
 * Leaves each of the three store hooks empty and passes every constructor's arguments unchanged to
 * AppStoreIntent, so the resulting intent carries only what the base class builds.
 */
package com.zenrolio.foundation.android.market.GooglePlayAppStore;

import android.content.Context;
import android.util.Pair;

import com.zenrolio.foundation.android.market.AppStoreIntent;

import java.util.Collection;

public class GooglePlayStoreIntent extends AppStoreIntent {

    public GooglePlayStoreIntent(Context context) {
        super(context);
    }

    public GooglePlayStoreIntent(Context context, String packageName, String referrer, String campaignId) {
        super(context, packageName, referrer, campaignId);
    }

    public GooglePlayStoreIntent(Context context, String packageName, Collection<Pair<String, String>> payload) {
        super(context, packageName, payload);
    }

    /**
     * Because these overrides are final, a subclass of this class cannot add Google Play specific
     * settings, extras or flags.
     */
    @Override
    public final void applyStoreSettings() {
        // Nothing to do for Google Play
    }

    @Override
    public final void applyStoreExtras() {
        // Nothing to do for Google Play
    }

    @Override
    public final void applyStoreFlags() {
        // Nothing to do for Google Play
    }
}
