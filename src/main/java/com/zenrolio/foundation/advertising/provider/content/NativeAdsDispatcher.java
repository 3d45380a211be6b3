/*
 * Dispatches native ad units and retries a show request once an ad loads. showAd remembers the
 * listener, and a later onLoad that still finds it set repeats the show and drops it. onDisplay
 * and resetAdShowListener cancel the pending retry.
 */
package com.zenrolio.foundation.advertising.provider.content;

import logging.LogLevel;
import logging.Logger;
import logging.LoggerFactory;

import alarms.ActionHandler;

public class NativeAdsDispatcher extends AdsDispatcher<NativeAdUnit, ContentAdUnitFactory<NativeAdUnit>> {

    /**
     * Pending show request, non-null from showAd until a display, a load-triggered retry or a
     * reset.
     */
    private OnAdShowListener adShowListener;

    public NativeAdsDispatcher(ContentAdUnitFactory<NativeAdUnit> factory, ActionHandler mainThread) {
        this(factory, mainThread, false, LoggerFactory.create("NativeAdsDispatcher", LogLevel.Info));
    }

    public NativeAdsDispatcher(ContentAdUnitFactory<NativeAdUnit> factory, ActionHandler mainThread, boolean paused, Logger logger) {
        super(factory, mainThread, paused, logger);
    }

    @Override
    public AdInfo createAdInfoFromAdUnit(NativeAdUnit adUnit) {
        return new NativeAdInfo(adUnit);
    }

    @Override
    public void onDisplay(NativeAdUnit adUnit) {
        super.onDisplay(adUnit);
        adShowListener = null;
    }

    @Override
    public void onLoad(NativeAdUnit adUnit) {
        super.onLoad(adUnit);
        if (adShowListener != null) {
            // showAd stores the listener again, so it is cleared afterwards, which allows only one
            // retry per load.
            showAd(adShowListener);
            adShowListener = null;
        }
    }

    public void resetAdShowListener() {
        adShowListener = null;
    }

    @Override
    public void showAd(OnAdShowListener onAdShowListener) {
        adShowListener = onAdShowListener;
        super.showAd(onAdShowListener);
    }
}
