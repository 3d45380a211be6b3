/*
 * Logs the display, dismissal and errors of one interstitial ad and sends display and dismiss
 * analytics events tagged with provider, context string and sanitized ad unit id. onDisplay
 * records the start time and, when no music is playing, schedules a check one second later that
 * stores whether music has started. onDismiss reads both values to report how long the ad stayed
 * up and that music flag, so it relies on onDisplay having run first on the same instance. onError
 * only writes a log line.
 */
package ads.interstitial;

import ads.AdUnitNames;

import app.analytics.events.DurationRanges;
import app.analytics.events.EventLogger;
import app.analytics.events.EventParameter;
import app.analytics.events.MediumDurationRange;
import app.analytics.events.SimpleEvent;

import com.zenrolio.foundation.advertising.provider.content.AdInfo;
import com.zenrolio.foundation.advertising.provider.content.OnAdShowListener;
import com.zenrolio.foundation.android.BaseApplication;
import com.zenrolio.foundation.android.advertising.integration.interstitial.InterstitialAdConfig;

import logging.LogLevel;
import logging.Logger;
import logging.LoggerFactory;

import platform.PlatformSpecific;

import android.media.AudioManager;
import android.os.Handler;

import androidx.annotation.NonNull;

public class LoggingInterstitialAdShowListener implements OnAdShowListener {
    public static final Logger logger = LoggerFactory.create("LoggingInterstitialAdShowListener", LogLevel.Info);
    public final EventLogger analytics;
    public final BaseApplication appContext;
    public final InterstitialAdConfig adConfig;
    /**
     * Epoch millis set in onDisplay; stays 0 if onDismiss comes first, which makes the reported
     * duration the whole current time.
     */
    public long displayStartTime;
    /**
     * Starts false and is written only by the delayed check, so it keeps its previous value when
     * music was already playing at display or when dismissal comes within one second.
     */
    public boolean enabled;
    public final String context;

    public LoggingInterstitialAdShowListener(@NonNull String str, @NonNull InterstitialAdConfig interstitialAdConfig) {
        this.analytics = PlatformSpecific.getInstance().getLogger();
        this.context = str;
        this.adConfig = interstitialAdConfig;
        this.appContext = BaseApplication.getInstance();
    }

    @Override
    public void onDisplay(AdInfo adInfo) {
        // %08X prints the ad info hash as eight uppercase hex digits, so a hash of 255 shows as
        // 000000FF.
        logger.infoWithArgs("Displaying interstitial '%s' (%08X)", this.context, Integer.valueOf(adInfo.hashCode()));
        this.displayStartTime = System.currentTimeMillis();
        String name = adInfo.getName();
        EventLogger eventLogger = this.analytics;
        EventParameter[] eventParameterArr = new EventParameter[3];
        eventParameterArr[0] = new EventParameter("provider", name);
        eventParameterArr[1] = new EventParameter("context", this.context);
        eventParameterArr[2] = new EventParameter("type", AdUnitNames.sanitize(this.adConfig.getAdUnitId()));
        String str = this.adConfig.isPoststitial() ? "PoststitialAdsDisplay" : "InterstitialAdsDisplay";
        eventLogger.dispatch(new SimpleEvent(str, eventParameterArr));
        boolean zIsMusicActive = false;
        try {
            // "audio" is the string value of Context.AUDIO_SERVICE; if the lookup throws, the
            // exception is logged and music counts as not playing.
            zIsMusicActive = ((AudioManager) this.appContext.getSystemService("audio")).isMusicActive();
        } catch (Exception e) {
            this.analytics.logException(e);
        }
        if (zIsMusicActive) {
            return;
        }
        // Runs only when no music is playing, one second after display. The no-argument Handler
        // binds to the calling thread's Looper and throws if that thread has none.
        // enabled records whether music plays one second after display.
        new Handler().postDelayed(() -> {
            try {
                this.enabled = ((AudioManager) this.appContext.getSystemService("audio")).isMusicActive();
            } catch (Exception e) {
                this.analytics.logException(e);
            }
        }, 1000L);
    }

    @Override
    public final void onDismiss(AdInfo adInfo) {
        logger.infoWithArgs("Dismissed interstitial '%s' (%08X)", this.context, Integer.valueOf(adInfo.hashCode()));
        // Elapsed millis since display, e.g. display at 10,000 and dismiss at 13,500 gives 3,500,
        // which DurationRanges turns into a MediumDurationRange label.
        long jCurrentTimeMillis = System.currentTimeMillis() - this.displayStartTime;
        String name = adInfo.getName();
        boolean z = this.enabled;
        String str = this.adConfig.isPoststitial() ? "PoststitialAdsDismiss" : "InterstitialAdsDismiss";
        EventLogger eventLogger = this.analytics;
        EventParameter[] eventParameterArr = new EventParameter[5];
        eventParameterArr[0] = new EventParameter("provider", name);
        eventParameterArr[1] = new EventParameter("context", this.context);
        eventParameterArr[2] = new EventParameter("type", AdUnitNames.sanitize(this.adConfig.getAdUnitId()));
        eventParameterArr[3] = new EventParameter("timeRange", DurationRanges.getLabel(jCurrentTimeMillis, MediumDurationRange.class));
        eventParameterArr[4] = new EventParameter("enabled", Boolean.valueOf(z));
        eventLogger.dispatch(new SimpleEvent(str, eventParameterArr));
    }

    @Override
    public final void onError(String str, AdInfo adInfo) {
        // Errors are logged only and send no analytics event.
        logger.infoWithArgs("Error in interstitial '%s' (%08X)", this.context, Integer.valueOf(adInfo.hashCode()));
    }
}
