/*
 * Base for one network ad. A subclass loads and shows the ad and reports the outcome through the
 * notify methods. These forward to the dispatcher that AdsDispatcher.loadAd attached through
 * setDispatcher before it called internalLoadAd, and a report made with no dispatcher attached is
 * dropped. Status updates take a separate path to the optional AdStatusListener.
 */
package com.zenrolio.foundation.advertising.provider.content;

import com.zenrolio.foundation.advertising.mediation.AdStatus;
import com.zenrolio.foundation.advertising.provider.AdStatusListener;

import logging.Logger;

/**
 * One ad of a network: loaded once, shown once. It reports load, display, dismiss and failure to
 * the dispatcher that owns it.
 */
public abstract class ContentAdUnit {
    protected final Logger logger;
    private AdsDispatcher<?, ?> dispatcher;
    private AdStatusListener adStatusListener;

    public ContentAdUnit(Logger logger) {
        this.logger = logger;
    }

    public abstract String getName();

    /**
     * By default this is the same as getName. AdInfo.getName returns this value.
     */
    public String getMediatedAdName() {
        return getName();
    }

    public abstract void internalLoadAd();

    public abstract void internalShowAd();

    public abstract boolean isAdLoaded();

    /**
     * Does nothing by default. The dispatcher calls it when a held ad expires and after a shown ad
     * is dismissed.
     */
    public void destroyAd() {
    }

    void setDispatcher(AdsDispatcher<?, ?> dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setAdStatusListener(AdStatusListener adStatusListener) {
        this.adStatusListener = adStatusListener;
    }

    /**
     * With no listener set, the update is dropped.
     */
    public void onStatusUpdate(String name, AdStatus adStatus) {
        if (adStatusListener != null) {
            adStatusListener.onStatusUpdate(name, adStatus);
        }
    }

    protected void notifyLoaded() {
        if (dispatcher != null) {
            dispatcher.unitLoaded(this);
        }
    }

    protected void notifyFailed(AdError error) {
        if (dispatcher != null) {
            dispatcher.unitFailed(this, error);
        }
    }

    protected void notifyDisplayed() {
        if (dispatcher != null) {
            dispatcher.unitDisplayed(this);
        }
    }

    protected void notifyDismissed() {
        if (dispatcher != null) {
            dispatcher.unitDismissed(this);
        }
    }
}
