package com.zenrolio.foundation.advertising.provider.content;

import com.zenrolio.foundation.advertising.IAdExecutionContext;

import logging.Logger;

/**
 * A full-screen ad unit; a poststitial one is shown after the user finished an action.
 */
public abstract class InterstitialAdUnit extends ContentAdUnit {
    public final boolean isPoststitial;
    protected final IAdExecutionContext executionContext;

    public InterstitialAdUnit(boolean isPoststitial, Logger logger, IAdExecutionContext executionContext) {
        super(logger);
        this.isPoststitial = isPoststitial;
        this.executionContext = executionContext;
    }
}
