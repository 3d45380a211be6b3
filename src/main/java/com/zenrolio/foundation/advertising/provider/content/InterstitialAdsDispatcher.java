/*
 * Adds load-time measurement and dismissal handling to the generic ad dispatcher for interstitial
 * units. loadAd starts a wall-clock timer unless the dispatcher is paused, and onLoad turns the
 * elapsed milliseconds into an analytics event. resume closes out any unit still held as current
 * before the base class resumes.
 */
package com.zenrolio.foundation.advertising.provider.content;

import logging.LogLevel;
import logging.Logger;
import logging.LoggerFactory;

import alarms.ActionHandler;

import app.analytics.events.DurationRanges;
import app.analytics.events.EventParameter;
import app.analytics.events.MediumDurationRange;
import app.analytics.events.SimpleEvent;

public class InterstitialAdsDispatcher extends AdsDispatcher<InterstitialAdUnit, ContentAdUnitFactory<InterstitialAdUnit>> {

    /**
     * Millisecond timestamp of the pending load request; 0 means no timing is in progress.
     */
    protected long startLoadTime;

    public InterstitialAdsDispatcher(ContentAdUnitFactory<InterstitialAdUnit> factory, ActionHandler mainThread) {
        this(factory, mainThread, false, LoggerFactory.create("InterstitialAds", LogLevel.Info));
    }

    public InterstitialAdsDispatcher(ContentAdUnitFactory<InterstitialAdUnit> factory, ActionHandler mainThread,
            boolean paused, Logger logger) {
        super(factory, mainThread, paused, logger);
    }

    @Override
    public AdInfo createAdInfoFromAdUnit(InterstitialAdUnit adUnit) {
        return new AdInfo(adUnit);
    }

    @Override
    public void loadAd() {
        super.loadAd();

        // Only the first unpaused request sets the timer, so repeated loadAd calls measure from
        // the earliest one, while a paused dispatcher clears it.
        if (isPaused()) {
            startLoadTime = 0;
        } else if (startLoadTime == 0) {
            startLoadTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onLoad(InterstitialAdUnit adUnit) {
        super.onLoad(adUnit);

        // Example: started at 1000 and loaded at 3500 gives 2500 ms, sent both raw and as a bucket
        // label from the medium duration ranges.
        long loadTime = System.currentTimeMillis() - startLoadTime;
        startLoadTime = 0;
        String event = adUnit.isPoststitial ? "PoststitialAdsLoadTime" : "InterstitialAdsLoadTime";
        usageLogger.dispatch(new SimpleEvent(event, new EventParameter[]{new EventParameter("timeRange",
                DurationRanges.getLabel(loadTime, MediumDurationRange.class)), new EventParameter("time", loadTime)}));
    }

    @Override
    public void resume() {
        // A unit still held as current is passed through onDismiss before the base resume runs,
        // and its mediated name goes to the activity log.
        if (currentAdUnit != null) {
            usageLogger.logUserActivity("Handling onDismiss for closed adUnit (" +
                    currentAdUnit.getMediatedAdName() + ")");
            onDismiss(currentAdUnit);
        }
        super.resume();
    }
}
