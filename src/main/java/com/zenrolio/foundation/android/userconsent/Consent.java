/*
 * Keeps a shared Consent instance with fixed lists of 13 required and 2 optional providers, plus a
 * queue of callbacks waiting for a consent result. launch queues the caller's callback against its
 * lifecycle, together with a ConsentObserver that can drop it again. It then starts one of three
 * consent activities chosen by orientation, sending theme, closeability, current status and app
 * info as intent extras. dispatchResult later hands a result to every queued callback through a
 * ResultDispatcher and empties the queue. requestUpdate separately logs an analytics event and
 * asks the ads consent SDK to refresh consent info for the app's publisher id.
 */
package com.zenrolio.foundation.android.userconsent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.zenrolio.timerplus.ui.main.MainActivity;
import com.google.ads.consent.ConsentInformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import analytics.Analytics;
import callbacks.ConsentCallback;
import events.AnalyticsEvent;
import logging.Logger;
import logging.LoggerFactory;
import providers.OptionalProvider1;
import providers.OptionalProvider2;
import providers.RequiredProvider1;
import providers.RequiredProvider10;
import providers.RequiredProvider11;
import providers.RequiredProvider12;
import providers.RequiredProvider13;
import providers.RequiredProvider2;
import providers.RequiredProvider3;
import providers.RequiredProvider4;
import providers.RequiredProvider5;
import providers.RequiredProvider6;
import providers.RequiredProvider7;
import providers.RequiredProvider8;
import providers.RequiredProvider9;

public final class Consent {

    public static final Logger log = LoggerFactory.getLogger("Consent");

    /**
     * Built once in the constructor and wrapped unmodifiable; ConsentActivity adds both sizes for
     * its provider count and lists required ones as ad providers and optional ones as analytics
     * providers.
     */
    public final List<ConsentProvider> requiredProviders;
    public final List<ConsentProvider> optionalProviders;

    /**
     * Supplies the status that launch sends to the screen as KEY_CONSENT_STATUS.
     */
    public final ConsentSettings settings = new ConsentSettings();
    /**
     * ConsentActivity reads its provider lists from this instance only, not from any other Consent
     * object.
     */
    public static final Consent instance = new Consent();

    /**
     * Callbacks queued by launch and not yet answered; an entry leaves through dispatchResult or
     * when its ConsentObserver runs.
     */
    public final ArrayList<PendingConsent> pendingConsents = new ArrayList<>();

    public static final class PendingConsent {
        public final Lifecycle lifecycle;
        public final ConsentCallback callback;

        public PendingConsent(Lifecycle lifecycle, ConsentCallback callback) {
            this.lifecycle = lifecycle;
            this.callback = callback;
        }
    }

    /**
     * Callbacks are not called here: each entry gets a ResultDispatcher on its own lifecycle,
     * which calls onResult and then removes itself.
     */
    public final void dispatchResult(boolean successful) {
        for (final PendingConsent entry : pendingConsents) {
            entry.lifecycle.addObserver(new ResultDispatcher(entry, successful));
        }
        // Clearing after the loop instead of removing inside it avoids changing the list during
        // iteration and stops any entry from receiving a second result.
        pendingConsents.clear();
    }

    public Consent() {
        requiredProviders = Collections.unmodifiableList(Arrays.asList(
                new RequiredProvider1(),
                new RequiredProvider2(),
                new RequiredProvider3(),
                new RequiredProvider4(),
                new RequiredProvider5(),
                new RequiredProvider6(),
                new RequiredProvider7(),
                new RequiredProvider8(),
                new RequiredProvider9(),
                new RequiredProvider10(),
                new RequiredProvider11(),
                new RequiredProvider12(),
                new RequiredProvider13()
        ));
        optionalProviders = Collections.unmodifiableList(Arrays.asList(
                new OptionalProvider1(),
                new OptionalProvider2()
        ));
    }

    /**
     * Static, so it does not touch the instance queue; the single publisher id is wrapped in the
     * array the SDK call takes, and the reply goes to RequestCallback with the listener and the
     * same ConsentInformation.
     */
    public static void requestUpdate(MainActivity context, ConsentAppInfo appInfo, final UpdateCallback listener) {
        final String[] publisherIds = {appInfo.publisherId};
        final ConsentInformation consentInformation;
        consentInformation = ConsentInformation.getInstance(context);
        AnalyticsEvent event = new AnalyticsEvent("ConsentRequest");
        (Analytics.getInstance().getEventLogger()).logEvent(event);

        consentInformation.requestConsentInfoUpdate(publisherIds, new RequestCallback(listener, consentInformation));
    }

    /**
     * Opens the consent screen matching the requested orientation. A non-null callback
     * requires an activity that is a lifecycle owner.
     */
    public final void launch(Activity activity, ConsentAppInfo appInfo, final boolean isCloseable, final boolean isDarkModeEnabled, int themeRes, int orientation, final ConsentCallback callback) {
        // Returns before anything is queued, so a destroyed activity leaves no pending entry
        // behind.
        if (activity.isDestroyed()) {
            return;
        }

        // With a null callback nothing is queued and any Activity can open the screen; only a
        // non-null callback needs a LifecycleOwner.
        if (callback != null) {
            if (activity instanceof LifecycleOwner) {
                LifecycleOwner owner = (LifecycleOwner) activity;
                Lifecycle lifecycle = owner.getLifecycle();
                PendingConsent pendingConsent = new PendingConsent(lifecycle, callback);
                pendingConsents.add(pendingConsent);
                // The observer holds the same entry object, so it can remove exactly this entry
                // from pendingConsents independently of dispatchResult.
                lifecycle.addObserver(new ConsentObserver(this, pendingConsent));
            } else {
                throw new IllegalStateException("Activity should be lifecycle owner");
            }
        }

        // Its value travels as an int; ConsentActivity maps 1, 2 and 3 to GRANTED, DENIED and
        // IMPLICIT and any other value to UNKNOWN.
        ConsentStatus consentListener = settings.getStatus();

        Class<?> cls;
        // Example: SCREEN_ORIENTATION_SENSOR_PORTRAIT picks ConsentPortraitActivity, while
        // UNSPECIFIED or any value not listed falls back to ConsentActivity.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                cls = ConsentLandscapeActivity.class;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                cls = ConsentPortraitActivity.class;
                break;
            default:
                cls = ConsentActivity.class;
                break;
        }

        // These keys must match the ones ConsentActivity reads; KEY_APP_INFO is mandatory there,
        // and opening the screen without it throws when the app info is first read.
        final Intent intent = new Intent(activity, cls);
        intent.putExtra("KEY_DARK_THEME", isDarkModeEnabled);
        intent.putExtra("KEY_IS_CLOSEABLE", isCloseable);
        intent.putExtra("KEY_CONSENT_STATUS", consentListener.value);
        intent.putExtra("KEY_APP_INFO", appInfo);
        intent.putExtra("KEY_THEME", themeRes);
        activity.startActivity(intent);
    }
}
