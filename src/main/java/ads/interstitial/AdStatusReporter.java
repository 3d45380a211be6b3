/*
 * Turns interstitial ad status changes into analytics events: a request event, a received event
 * built by AdStatusEvents, or a fail event, each named for poststitial or interstitial. The static
 * reportStatus takes the ad unit id, poststitial flag and extra string directly and chooses by
 * enum constant, fetching the logger on each call. An instance registered as an AdStatusListener
 * takes the same values from its InterstitialAdConfig and chooses by the type's ordinal.
 */
package ads.interstitial;

import ads.AdUnitNames;
import ads.events.AdStatusEvents;

import app.analytics.events.EventLogger;
import app.analytics.events.EventParameter;
import app.analytics.events.SimpleEvent;

import com.zenrolio.foundation.advertising.mediation.AdStatus;
import com.zenrolio.foundation.advertising.provider.AdStatusListener;
import com.zenrolio.foundation.android.advertising.integration.interstitial.InterstitialAdConfig;

import platform.PlatformSpecific;

import androidx.annotation.NonNull;

public class AdStatusReporter implements AdStatusListener {
    /**
     * Logger fetched once when the reporter is built and reused for every status update.
     */
    public final EventLogger analytics = PlatformSpecific.getInstance().getLogger();
    public final InterstitialAdConfig interstitialAd;

    public AdStatusReporter(@NonNull InterstitialAdConfig interstitialAdConfig) {
        this.interstitialAd = interstitialAdConfig;
    }

    /**
     * str is the ad unit id, sanitized before logging; z picks the Poststitial event names over
     * the Interstitial ones; str2 is only used for the received event. A null type makes the
     * switch throw NullPointerException.
     */
    public static void reportStatus(AdStatus.Type type, String str, boolean z, String str2) {
        switch (type) {
            case REQUESTING: {
                EventLogger logger = PlatformSpecific.getInstance().getLogger();
                EventParameter[] eventParameterArr = new EventParameter[1];
                eventParameterArr[0] = new EventParameter("type", AdUnitNames.sanitize(str));
                logger.dispatch(new SimpleEvent(z ? "PoststitialAdsRequest" : "InterstitialAdsRequest", eventParameterArr));
                return;
            }
            case RECEIVED:
                PlatformSpecific.getInstance().getLogger().dispatch(AdStatusEvents.createAdStatusEvent(str2, str, z));
                return;
            case FAILED: {
                EventLogger logger2 = PlatformSpecific.getInstance().getLogger();
                EventParameter[] eventParameterArr2 = new EventParameter[1];
                eventParameterArr2[0] = new EventParameter("type", AdUnitNames.sanitize(str));
                logger2.dispatch(new SimpleEvent(z ? "PoststitialAdsFail" : "InterstitialAdsFail", eventParameterArr2));
                return;
            }
            // Any other status type sends no event.
            default:
                return;
        }
    }

    @Override
    public final void onStatusUpdate(String str, AdStatus adStatus) {
        AdStatus.Type type = adStatus.getType();
        // A status without a type is ignored, so no event is sent.
        if (type == null) {
            return;
        }
        // Branches on the raw ordinal of the status type
        int i = type.ordinal();
        // Ordinal 3 sends the request event, 2 the received event and 4 the fail event; every
        // other ordinal sends nothing.
        if (i == 3) {
            EventParameter[] eventParameterArr = new EventParameter[1];
            eventParameterArr[0] = new EventParameter("type", AdUnitNames.sanitize(this.interstitialAd.getAdUnitId()));
            this.analytics.dispatch(new SimpleEvent(this.interstitialAd.isPoststitial() ? "PoststitialAdsRequest" : "InterstitialAdsRequest", eventParameterArr));
        } else if (i == 2) {
            this.analytics.dispatch(AdStatusEvents.createAdStatusEvent(str, this.interstitialAd.getAdUnitId(), this.interstitialAd.isPoststitial()));
        } else if (i == 4) {
            EventParameter[] eventParameterArr2 = new EventParameter[1];
            eventParameterArr2[0] = new EventParameter("type", AdUnitNames.sanitize(this.interstitialAd.getAdUnitId()));
            this.analytics.dispatch(new SimpleEvent(this.interstitialAd.isPoststitial() ? "PoststitialAdsFail" : "InterstitialAdsFail", eventParameterArr2));
        }
    }
}
