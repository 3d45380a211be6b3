package com.zenrolio.foundation.android.advertising.integration.interstitial;

import app.advertising.execution.WeakAdExecutionContext;

import adunits.AdUnitSession;

import com.zenrolio.foundation.advertising.provider.content.InterstitialAdsDispatcher;

import android.app.Activity;

import logging.Logger;

import adcontext.AdContext;

/**
 * Holds the state of one interstitial config. It starts stopped, activity and dispatcher are null
 * until assigned, and lastShownTime starts at 0.
 */
public final class InterstitialAdSession extends AdUnitSession {
    public Activity activity;
    public InterstitialAdsDispatcher dispatcher;
    public boolean isStopped = true;
    public long lastShownTime;
    public final InterstitialAdConfig config;

    public final WeakAdExecutionContext tracker;

    public InterstitialAdSession(InterstitialAdConfig interstitialAdConfig, AdContext adContext, Logger logger) {
        super(interstitialAdConfig, adContext, logger);
        this.config = interstitialAdConfig;
        // The tracker is built from the same context that is handed to the base session.
        this.tracker = new WeakAdExecutionContext(adContext);
    }

    /**
     * Builds the dispatcher, whose ads are created for the session's activity, and starts loading
     * unless the session was stopped meanwhile.
     */
    public void start() {
        dispatcher = new InterstitialAdsDispatcher(() -> config.createAdUnit(activity, tracker), adContext, false, logger);
        dispatcher.setAdReadyListener(listener);
        dispatcher.setExpireSeconds(config.getExpireSeconds());
        if (!isStopped) {
            dispatcher.start();
        }
    }
}
