/*
 * Wires the IronSource SDK into ad mediation. configure stores the async-initialization flag, adds
 * an ActivityTracker filter for IronSource's two SDK activities, and registers a consent listener.
 * That listener, or setConsent, passes consent to IronSource when its manager is initialized. On
 * the first call only, it also registers lifecycle callbacks that forward the pause and resume of
 * matching activities to IronSource.
 */
package com.zenrolio.foundation.advertising.ironsource;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.zenrolio.foundation.android.ActivityTracker;
import com.zenrolio.foundation.android.AppContext;
import com.zenrolio.foundation.android.BaseActivity;
import com.google.ads.mediation.ironsource.IronSourceManager;
import com.ironsource.mediationsdk.IronSource;

import java.util.concurrent.atomic.AtomicBoolean;

import lifecycle.ActivityLifecycleCallbacksAdapter;

import mediation.AdManager;

import mi.x_2;

import oh.p_2;
import oh.s_2;

public final class IronSourceAdMobMediation {
    private static final String ZENROLIO_PACKAGE = "com.zenrolio.foundation";

    public static final IronSourceAdMobMediation INSTANCE = new IronSourceAdMobMediation();

    /**
     * Stays false until a configure call gets past the skip check, and is read back through
     * getAllowAsyncInitialization.
     */
    private static boolean allowAsyncInitialization;

    /**
     * Guards the one-time registration of the lifecycle callbacks, even when applyConsent runs on
     * several threads.
     */
    private static final AtomicBoolean lifecycleCallbacksRegistered = new AtomicBoolean(false);

    public static final void configure(final boolean consent, final boolean allowAsyncInitialization) {
        if (AdManager.shouldSkipConfiguration(IronSourceBannerAdUnitConfiguration.class, consent)) {
            return;
        }

        IronSourceAdMobMediation.allowAsyncInitialization = allowAsyncInitialization;
        ActivityTracker.getInstance().addIntentFilter(IronSourceAdMobMediation::matchesIronSourceActivity);
        // The listener captures the consent value passed to this configure call and applies that
        // same value every time it fires.
        AdManager.addConsentListener(() -> applyConsent(consent));
    }

    private static final boolean matchesIronSourceActivity(final Intent intent) {
        ComponentName component = intent.getComponent();
        String className = component != null ? component.getClassName() : null;
        // True when x_2.a holds for either the interstitial or the controller activity class name.
        // A null component gives a null class name.
        return x_2.a(className, "com.ironsource.sdk.controller.InterstitialActivity") || x_2.a(className, "com.ironsource.sdk.controller.ControllerActivity");
    }

    private static final void applyConsent(final boolean consent) {
        // Consent reaches the SDK only if it is already initialized, but the lifecycle callbacks
        // below are registered once either way.
        if (IronSourceManager.getInstance().isInitialized()) {
            IronSource.setConsent(consent);
        }

        // Only the first caller flips the flag and goes on to register. Every later call stops
        // here, after the consent step.
        if (!lifecycleCallbacksRegistered.compareAndSet(false, true)) {
            return;
        }

        AppContext.getInstance().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            private final String appClassName;

            {
                // Takes the runtime class name of the AppContext instance and keeps the part
                // before the index s_2.j returns for '.'. This is computed once, when the
                // callbacks object is built.
                String packageName = AppContext.getInstance().getClass().getName();
                int classSeparator = s_2.j(packageName, '.');
                appClassName = packageName.substring(0, classSeparator);
            }

            @Override
            public void onActivityPaused(final Activity activity) {
                // IronSource hears of the pause only for activities accepted by p_2.d against
                // appClassName or the foundation package, or that are a BaseActivity. The
                // IronSource manager must also be initialized.
                if ((p_2.d(activity.getClass().getName(), appClassName) || p_2.d(activity.getClass().getName(), "com.zenrolio.foundation") || activity instanceof BaseActivity) && IronSourceManager.getInstance().isInitialized()) {
                    IronSource.onPause(activity);
                }
            }

            @Override
            public void onActivityResumed(final Activity activity) {
                // Uses the same test as onActivityPaused, so pause and resume reach IronSource for
                // the same activities.
                if ((p_2.d(activity.getClass().getName(), appClassName) || p_2.d(activity.getClass().getName(), "com.zenrolio.foundation") || activity instanceof BaseActivity) && IronSourceManager.getInstance().isInitialized()) {
                    IronSource.onResume(activity);
                }
            }

            public final String getAppClassName() {
                return appClassName;
            }
        });
    }

    private IronSourceAdMobMediation() {
    }

    public static boolean isIronSourceActivity(final Intent intent) {
        return IronSourceAdMobMediation.matchesIronSourceActivity(intent);
    }

    public static void setConsent(final boolean consent) {
        applyConsent(consent);
    }

    public static /* synthetic */ void getAllowAsyncInitialization$annotations() {
    }

    /**
     * Returns false if configure has never got past its skip check.
     */
    public static final boolean getAllowAsyncInitialization() {
        return IronSourceAdMobMediation.allowAsyncInitialization;
    }
}
