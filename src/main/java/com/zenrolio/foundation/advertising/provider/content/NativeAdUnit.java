/*
 * Base for native ad units whose show step only reports display, because subclasses supply the
 * view through getAdViewWrapper. The close and show callbacks forward dismissal and status updates
 * to the inherited notifiers.
 */
package com.zenrolio.foundation.advertising.provider.content;

import logging.Logger;

import com.zenrolio.foundation.advertising.mediation.AdStatus;

public abstract class NativeAdUnit extends ContentAdUnit {

    public NativeAdUnit(Logger logger) {
        super(logger);
    }

    @Override
    public void internalShowAd() {
        super.notifyDisplayed();
    }

    public abstract INativeAdViewWrapper getAdViewWrapper(NativeAdViewConfig config);

    public void onAdClosed() {
        // Dismissal is notified before the dismissing status is published.
        super.notifyDismissed();
        onStatusUpdate(getName(), AdStatus.dismissing());
    }

    public void onAdShown() {
        onStatusUpdate(getName(), AdStatus.showing());
    }
}
