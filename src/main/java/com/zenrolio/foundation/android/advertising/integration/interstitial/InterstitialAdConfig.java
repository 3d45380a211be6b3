/*
 * Holds the fixed settings of one named interstitial ad unit: a poststitial flag, a frequency cap
 * in seconds and an expiry in seconds, all set once by the constructor. Subclasses implement
 * createAdUnit to build the unit for a given activity and execution context.
 */
package com.zenrolio.foundation.android.advertising.integration.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import adunits.AdUnitConfig;

import com.zenrolio.foundation.advertising.IAdExecutionContext;
import com.zenrolio.foundation.advertising.provider.content.InterstitialAdUnit;

public abstract class InterstitialAdConfig extends AdUnitConfig {
    /**
     * The constructor does not apply these defaults, since it takes both values as arguments, so a
     * subclass that wants them must pass them itself.
     */
    public static final int DEFAULT_EXPIRE_SECONDS = 3000;
    public static final int DEFAULT_FREQ_CAP_SECONDS = 60;
    private final int expireSeconds;
    private final boolean isPoststitial;
    private final int frequencyCapSeconds;

    public InterstitialAdConfig(@NonNull String name, boolean isPoststitial, int frequencyCapSeconds, int expireSeconds) {
        super(name);
        this.isPoststitial = isPoststitial;
        this.frequencyCapSeconds = frequencyCapSeconds;
        this.expireSeconds = expireSeconds;
    }

    public abstract InterstitialAdUnit createAdUnit(Activity activity, IAdExecutionContext executionContext);

    public int getExpireSeconds() {
        return this.expireSeconds;
    }

    public int getFrequencyCapSeconds() {
        return this.frequencyCapSeconds;
    }

    public boolean isPoststitial() {
        return this.isPoststitial;
    }
}
