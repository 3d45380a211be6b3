/*
 * Reports the lifecycle of one interstitial ad to analytics and to the local log. Creating the
 * listener records a Start event for its context name right away, so one instance matches one
 * showing. Each of the three callbacks sends two events through the app settings service and then
 * writes an info line. The first event is a general Interstitial event with a status. The second
 * is an InterstitialProvider event that also carries the ad's provider name and expired flag. The
 * context name given at construction is stamped on every event this instance sends.
 */
package com.zenrolio.foundation.advertising.provider.content;

import platform.common.core.analytics.LogEvent;
import platform.common.core.analytics.AppSettings;
import platform.common.core.analytics.EventProperty;
import platform.common.core.utils.logging.Logger;
import platform.common.core.utils.logging.LoggerFactory;
import platform.common.core.services.Services;

/**
 * Interstitial ad listener that logs interstitial ad events.
 */
public class LoggingInterstitialAdShowListener implements OnAdShowListener
{
    private static final Logger log = LoggerFactory.getLogger("LoggingInterstitialAdShowListener");
    /**
     * Analytics sink fetched from the shared Services instance; every LogEvent this listener
     * builds goes through its log method.
     */
    private final AppSettings logger;
    private final String contextName;

    private static LogEvent createInterstitialDismissed(String context)
    {
        return new InterstitialEvent("Dismissed", context);
    }

    private static LogEvent createInterstitialDisplayed(String context)
    {
        return new InterstitialEvent("Displayed", context);
    }

    private static LogEvent createInterstitialFailed(String context)
    {
        return new InterstitialEvent("Failed", context);
    }

    private static LogEvent createInterstitialProviderDismissed(String provider, String context, boolean expired)
    {
        return new InterstitialProviderEvent(provider, "Dismissed", context, expired);
    }

    private static LogEvent createInterstitialProviderDisplayed(String provider, String context, boolean expired)
    {
        return new InterstitialProviderEvent(provider, "Displayed", context, expired);
    }

    private static LogEvent createInterstitialProviderFailed(String provider, String context, boolean expired)
    {
        return new InterstitialProviderEvent(provider, "Failed", context, expired);
    }

    private static LogEvent createInterstitialStart(String context)
    {
        return new StartInterstitialEvent(context);
    }

    public LoggingInterstitialAdShowListener(String contextName)
    {
        logger = Services.getInstance().getAppSettings();
        this.contextName = contextName;
        // Logged in the constructor, so merely creating a listener counts as a start even if no
        // callback ever fires.
        logger.log(createInterstitialStart(contextName));
    }

    @Override
    public void onDismiss(AdInfo adInfo)
    {
        logger.log(createInterstitialDismissed(contextName));
        // adInfo is dereferenced here, so callers must pass a non-null AdInfo; the same holds in
        // onDisplay and onError.
        logger.log(createInterstitialProviderDismissed(adInfo.getName(), contextName, adInfo.isExpired()));

        // %08X prints the hash code as eight upper-case hex digits with zero padding, e.g. a hash
        // of 255 becomes 000000FF, so lines for the same AdInfo object can be matched.
        log.infoFormat("Dismissed interstitial '%s' (%08X)", contextName, adInfo.hashCode());
    }

    @Override
    public void onDisplay(AdInfo adInfo)
    {
        logger.log(createInterstitialDisplayed(contextName));
        logger.log(createInterstitialProviderDisplayed(adInfo.getName(), contextName, adInfo.isExpired()));

        log.infoFormat("Displaying interstitial '%s' (%08X)", contextName, adInfo.hashCode());
    }

    @Override
    public void onError(String error, AdInfo adInfo)
    {
        logger.log(createInterstitialFailed(contextName));
        logger.log(createInterstitialProviderFailed(adInfo.getName(), contextName, adInfo.isExpired()));

        log.infoFormat("Error in interstitial '%s' (%08X)", contextName, adInfo.hashCode());
    }

    /**
     * Carries the event name Interstitial with Status and Context string properties.
     */
    private static class InterstitialEvent extends LogEvent
    {
        InterstitialEvent(String status, String context)
        {
            super("Interstitial", EventProperty.ofString("Status", status), EventProperty.ofString("Context", context));
        }
    }

    private static class InterstitialProviderEvent extends LogEvent
    {
        InterstitialProviderEvent(String provider, String status, String context, boolean isExpired)
        {
            super("InterstitialProvider", EventProperty.ofString("Provider", provider), EventProperty.ofString("Status", status), EventProperty.ofString("Context", context), EventProperty.ofBoolean("Expired", isExpired));
        }
    }

    /**
     * Reuses the Interstitial event shape with the status fixed to Start, so the start and later
     * statuses share one event name.
     */
    private static class StartInterstitialEvent extends InterstitialEvent
    {
        StartInterstitialEvent(String context)
        {
            super("Start", context);
        }
    }
}
