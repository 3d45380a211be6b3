/*
 * Keeps up to three units in separate slots: loadingAdUnit while a load runs, loadedAdUnit once
 * the load succeeds, and currentAdUnit while the ad is shown. A unit reports back through the
 * package-private unit* methods, which ContentAdUnit's notify methods call, and these pass on to
 * the overridable on* handlers. resume loads only after start has run. After that, every dismiss
 * and every failed show starts a new load, and a failed load is retried on mainThread after a
 * delay unless the dispatcher is paused.
 */
package com.zenrolio.foundation.advertising.provider.content;

import android.os.SystemClock;

import alarms.ActionHandler;
import app.analytics.events.EventLogger;
import logging.Logger;
import platform.PlatformSpecific;
import tasks2.InvocableRunnable;

/**
 * Keeps one ad of a unit loaded and shows it on request: it loads through the factory, retries a
 * failed load after a delay, drops an ad older than the expiry and loads the next one once the
 * shown ad is dismissed. currentAdUnit is the ad being shown.
 */
public abstract class AdsDispatcher<T extends ContentAdUnit, F extends ContentAdUnitFactory<T>> {
    /**
     * 30 seconds between a failed load and its retry.
     */
    private static final int RETRY_DELAY_MILLIS = 30_000;

    protected final F factory;
    protected final ActionHandler mainThread;
    protected final Logger logger;
    protected final EventLogger usageLogger;
    protected T currentAdUnit;
    private T loadedAdUnit;
    private T loadingAdUnit;
    private long loadedTime;
    /**
     * The default of 0 turns expiry off, because isExpired requires a positive value.
     */
    private int expireSeconds;
    private boolean paused;
    private boolean started;
    private AdReadyListener adReadyListener;
    private OnAdShowListener showListener;

    /**
     * A single instance, so pause can cancel the pending retry by passing the same object.
     */
    private final InvocableRunnable retryLoad = new InvocableRunnable() {
        @Override
        public void Invoke() {
            loadAd();
        }
    };

    public AdsDispatcher(F factory, ActionHandler mainThread, boolean paused, Logger logger) {
        this.factory = factory;
        this.mainThread = mainThread;
        this.paused = paused;
        this.logger = logger;
        this.usageLogger = PlatformSpecific.getInstance().getLogger();
    }

    public abstract AdInfo createAdInfoFromAdUnit(T adUnit);

    public void setExpireSeconds(int expireSeconds) {
        this.expireSeconds = expireSeconds;
    }

    public void setAdReadyListener(AdReadyListener adReadyListener) {
        this.adReadyListener = adReadyListener;
    }

    public void start() {
        started = true;
        loadAd();
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
        mainThread.cancelAction(retryLoad);
    }

    public void resume() {
        paused = false;
        if (started) {
            loadAd();
        }
    }

    /**
     * Starts a load unless one is running or a fresh ad is already held.
     */
    public void loadAd() {
        // At most one load runs at a time. onLoad and onFail clear loadingAdUnit.
        if (paused || loadingAdUnit != null) {
            return;
        }
        if (loadedAdUnit != null) {
            // Example: expireSeconds is 3600 and loadedTime is 1,000,000 ms. At 4,700,000 ms the
            // age of 3,700,000 ms exceeds 3,600,000 ms, so the ad is destroyed and a new one is
            // loaded.
            if (!isExpired()) {
                return;
            }
            logger.info("Ad expired, loading a new one (" + loadedAdUnit.getName() + ")");
            loadedAdUnit.destroyAd();
            loadedAdUnit = null;
        }
        T adUnit = factory.create();
        // The dispatcher and the slot are both set before internalLoadAd. A unit that reports at
        // once then still reaches onLoad, which clears loadingAdUnit instead of leaving it set.
        adUnit.setDispatcher(this);
        loadingAdUnit = adUnit;
        adUnit.internalLoadAd();
    }

    public boolean isAdLoaded() {
        return loadedAdUnit != null && loadedAdUnit.isAdLoaded() && !isExpired();
    }

    private boolean isExpired() {
        // The 1000L makes the product a long, so large expiry values don't overflow an int.
        return expireSeconds > 0 && SystemClock.elapsedRealtime() - loadedTime > expireSeconds * 1000L;
    }

    /**
     * Shows the loaded ad; without one the listener gets an error and a load starts.
     */
    public void showAd(OnAdShowListener onAdShowListener) {
        if (!isAdLoaded()) {
            onAdShowListener.onError("No ad loaded.", AdInfo.EmptyInfo);
            loadAd();
            return;
        }
        showListener = onAdShowListener;
        currentAdUnit = loadedAdUnit;
        // Freeing the loaded slot lets the loadAd that follows the dismiss start a new load.
        loadedAdUnit = null;
        if (adReadyListener != null) {
            adReadyListener.onAdReady(false);
        }
        currentAdUnit.internalShowAd();
    }

    public void onLoad(T adUnit) {
        loadingAdUnit = null;
        loadedAdUnit = adUnit;
        loadedTime = SystemClock.elapsedRealtime();
        if (adReadyListener != null) {
            adReadyListener.onAdReady(true);
        }
    }

    public void onFail(T adUnit, AdError error) {
        logger.warn("Ad failed (" + adUnit.getName() + "): " + error);
        // Compared by identity. A failure from the shown unit is a failed show, and a failure from
        // any other unit is taken as a failed load.
        if (adUnit == currentAdUnit) {
            OnAdShowListener listener = showListener;
            // The state is cleared before onError runs, so a showAd called from inside it starts
            // from empty slots.
            currentAdUnit = null;
            showListener = null;
            if (listener != null) {
                listener.onError("Failed to show ad: " + error, createAdInfoFromAdUnit(adUnit));
            }
            loadAd();
            return;
        }
        loadingAdUnit = null;
        if (!paused) {
            // While paused no retry is scheduled, and resume loads instead.
            mainThread.onSnooze(retryLoad, RETRY_DELAY_MILLIS);
        }
    }

    public void onDisplay(T adUnit) {
        if (showListener != null) {
            showListener.onDisplay(createAdInfoFromAdUnit(adUnit));
        }
    }

    public void onDismiss(T adUnit) {
        OnAdShowListener listener = showListener;
        // The info is built before destroyAd runs. The next load starts only after the listener
        // has run.
        AdInfo adInfo = createAdInfoFromAdUnit(adUnit);
        adUnit.destroyAd();
        if (adUnit == currentAdUnit) {
            currentAdUnit = null;
        }
        showListener = null;
        if (listener != null) {
            listener.onDismiss(adInfo);
        }
        loadAd();
    }

    @SuppressWarnings("unchecked")
    final void unitLoaded(ContentAdUnit adUnit) {
        onLoad((T) adUnit);
    }

    @SuppressWarnings("unchecked")
    final void unitFailed(ContentAdUnit adUnit, AdError error) {
        onFail((T) adUnit, error);
    }

    @SuppressWarnings("unchecked")
    final void unitDisplayed(ContentAdUnit adUnit) {
        onDisplay((T) adUnit);
    }

    @SuppressWarnings("unchecked")
    final void unitDismissed(ContentAdUnit adUnit) {
        onDismiss((T) adUnit);
    }
}
