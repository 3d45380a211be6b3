/*
 * Keeps in-house banner state in a key-value store, which defaults to the app preferences, with
 * every key scoped by the in-house prefix through PrefixedKeyValueStore. It records a was-shown
 * flag per banner kind, a was-promoted flag per app keyed by the app prefix plus the app id, and a
 * rotating priority group counter. updatePriorityGroup advances that counter and
 * getInHouseBannerPriorityGroup maps it to an InHouseAppPriority. Unset flags read as false and an
 * unset group reads as 0.
 */
package com.zenrolio.foundation.advertising.inhouse;

import preferences.AppPreferences;

import preferences.KeyValueStore;
import preferences.PrefixedKeyValueStore;

import androidx.annotation.NonNull;

public class InHouseSettings {
    public static final String SETTINGS_BLACKFRIDAY_BANNER_WAS_SHOWN = "blackfriday_banner_was_shown";
    public static final String SETTINGS_PREFIX = "in-house";
    public static final String SETTINGS_SUBSCRIBE_BANNER_WAS_SHOWN = "subscribe_banner_was_shown";
    public static final String SETTING_APP_WAS_PROMOTED_PREFIX = "app_promoted_";
    public static final String SETTING_CROSS_PROMO_BANNER_WAS_SHOWN = "cross_promo_banner_was_shown";
    public static final String SETTING_INHOUSE_PRIORITY_GROUP = "inhouse_priority_group";
    /**
     * Wrapped so every key below is read and written under SETTINGS_PREFIX.
     */
    private final KeyValueStore settings;

    public InHouseSettings() {
        this(new AppPreferences());
    }

    public InHouseSettings(@NonNull KeyValueStore settings) {
        this.settings = new PrefixedKeyValueStore(settings, SETTINGS_PREFIX);
    }

    /**
     * Removes the promoted flag of every LanviTecBannerApp value, so getAppWasPromoted returns
     * false for all of them afterwards.
     */
    public void clearAllAppWasPromoted() {
        for (LanviTecBannerApp bannerApp : LanviTecBannerApp.values()) {
            this.settings.remove(SETTING_APP_WAS_PROMOTED_PREFIX + bannerApp.zenrolioApp.id);
        }
    }

    public boolean getAppWasPromoted(@NonNull LanviTecBannerApp app) {
        // The key is the prefix followed by the app's id, so each app has its own flag.
        return this.settings.getBoolean(SETTING_APP_WAS_PROMOTED_PREFIX + app.zenrolioApp.id, false);
    }

    public boolean getBlackFridayBannerWasShown() {
        return this.settings.getBoolean(SETTINGS_BLACKFRIDAY_BANNER_WAS_SHOWN, false);
    }

    public boolean getLanviTecBannerWasShown() {
        return this.settings.getBoolean(SETTING_CROSS_PROMO_BANNER_WAS_SHOWN, false);
    }

    @NonNull
    public InHouseAppPriority getInHouseBannerPriorityGroup() {
        // Groups cycle 0..3: High, Medium, High, Low
        int value = this.settings.getInt(0, SETTING_INHOUSE_PRIORITY_GROUP);
        // getInt takes the default first. Value 2 and any value outside 0 to 3 also give High;
        // only 1 gives Medium and only 3 gives Low.
        if (value != 0) {
            if (value == 1) {
                return InHouseAppPriority.Medium;
            } else if (value != 3) {
                return InHouseAppPriority.High;
            } else {
                return InHouseAppPriority.Low;
            }
        }
        return InHouseAppPriority.High;
    }

    public boolean getSubscribeBannerWasShown() {
        return this.settings.getBoolean(SETTINGS_SUBSCRIBE_BANNER_WAS_SHOWN, false);
    }

    public void setAppWasPromoted(@NonNull LanviTecBannerApp app) {
        this.settings.putBoolean(SETTING_APP_WAS_PROMOTED_PREFIX + app.zenrolioApp.id, true);
    }

    public void setBlackFridayBannerWasShown(boolean isShown) {
        this.settings.putBoolean(SETTINGS_BLACKFRIDAY_BANNER_WAS_SHOWN, isShown);
    }

    public void setLanviTecBannerWasShown(boolean isShown) {
        this.settings.putBoolean(SETTING_CROSS_PROMO_BANNER_WAS_SHOWN, isShown);
    }

    public void setSubscribeBannerWasShown(boolean isShown) {
        this.settings.putBoolean(SETTINGS_SUBSCRIBE_BANNER_WAS_SHOWN, isShown);
    }

    public void updatePriorityGroup() {
        // Reads the stored group, 0 if unset, adds one and wraps modulo 4; for example 3 becomes
        // 0, so the sequence restarts at High.
        this.settings.putInt((this.settings.getInt(0, SETTING_INHOUSE_PRIORITY_GROUP) + 1) % 4, SETTING_INHOUSE_PRIORITY_GROUP);
    }
}
