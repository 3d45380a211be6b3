package com.zenrolio.foundation.advertising.admob.adapter.facebook;

import android.content.Intent;

import com.zenrolio.foundation.advertising.facebook.FacebookAdProvider;
import com.zenrolio.foundation.android.ActivityTracker;

public final class FacebookAdMobMediation {
    public static final FacebookAdMobMediation INSTANCE = new FacebookAdMobMediation();
    private FacebookAdMobMediation() {
    }

    /**
     * Configures the Facebook ad provider and allows intents to the Audience Network activity
     */
    public static final void configure(boolean singleActivityMode) {
        FacebookAdProvider.configure(singleActivityMode);
        final ActivityTracker activityTracker = ActivityTracker.getInstance();
        // Registers a predicate that passes only intents aimed at the Audience Network activity.
        activityTracker.addIntentPredicate(FacebookAdMobMediation::isAudienceNetworkIntent);
    }

    /**
     * Checks if the provided intent is intent to open Facebook Audience Network Activity
     * @param intent the intent to check
     * @return true if the intent targets the Audience Network activity
     */
    public static boolean isAudienceNetworkIntent(Intent intent) {
        return checkAudienceNetworkIntent(intent);
    }

    /**
     * Intents without an explicit component, such as implicit ones, return false. The intent
     * itself must not be null.
     */
    private static boolean checkAudienceNetworkIntent(Intent intent) {
        return intent.getComponent() != null &&
                "com.facebook.ads.AudienceNetworkActivity".equals(intent.getComponent().getClassName());
    }
}
