package adunits;

import com.zenrolio.foundation.advertising.provider.content.AdReadyListener;

import adcontext.AdContext;
import logging.Logger;

/**
 * The running state of one configured ad unit. startTime 0 means it was never started;
 * creationTime uses the same clock (time.TimeProvider).
 */
public abstract class AdUnitSession {
    public final AdUnitConfig adConfig;
    public final AdContext adContext;
    public final Logger logger;
    public final long creationTime = time.TimeProvider.now();
    public long startTime;
    public AdReadyListener listener;

    public AdUnitSession(AdUnitConfig adConfig, AdContext adContext, Logger logger) {
        this.adConfig = adConfig;
        this.adContext = adContext;
        this.logger = logger;
    }
}
