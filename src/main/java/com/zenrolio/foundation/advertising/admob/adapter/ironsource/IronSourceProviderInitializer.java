package com.zenrolio.foundation.advertising.admob.adapter.ironsource;

import android.app.Activity;
import android.content.Context;

import adprovider.AdProviderHelper;

import com.zenrolio.foundation.android.ApplicationBase;
import com.zenrolio.foundation.android.ExcludedActivity;
import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer;
import com.ironsource.mediationsdk.IronSource;

import kotlin.jvm.internal.Intrinsics;

import lifecycle.ActivityCallbacksAdapter;

import qh.q_2;
import qh.t_2;

public final class IronSourceProviderInitializer extends AdProviderInitializer {
    /**
     * Compared against each activity's class name, alongside the application's own package.
     */
    final String ZENROLIO_PACKAGE = "com.zenrolio.foundation";

    @Override
    public void configure(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AdProviderHelper.registerInitializer(false, new IronSourceProviderInitializer$configure$1());

        // Consent and lifecycle forwarding wait for the helper's initialization result; configure
        // itself runs nothing IronSource-specific.
        AdProviderHelper.addInitializationListener(new AdProviderHelper.InitializationListener() {
            @Override
            public void onInitializationFinished(boolean hasUserConsent) {
                // Consent is passed to IronSource before any resume or pause is forwarded.
                IronSource.setConsent(hasUserConsent);
                ApplicationBase.getInstance().registerActivityLifecycleCallbacks(new ActivityCallbacksAdapter() {
                    private final String appClassName;

                    {
                        // Package of the application class
                        String name = ApplicationBase.getInstance().getClass().getName();
                        String substring = name.substring(0, t_2.n(name, '.'));
                        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        // Computed once when the callbacks are created, not for each activity.
                        appClassName = substring;
                    }

                    public final String getAppClassName() {
                        return appClassName;
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        Intrinsics.checkNotNullParameter(activity, "activity");
                        // Only activities that pass this check are forwarded. The same check
                        // guards onActivityPaused, so every forwarded resume has a matching pause.
                        if (
                            q_2.g(activity.getClass().getName(), appClassName) ||
                            q_2.g(activity.getClass().getName(), ZENROLIO_PACKAGE) ||
                            (activity instanceof ExcludedActivity)) {
                                IronSource.onResume(activity);
                            }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        Intrinsics.checkNotNullParameter(activity, "activity");
                        // Must stay identical to the resume condition.
                        if (
                            q_2.g(activity.getClass().getName(), appClassName) ||
                            q_2.g(activity.getClass().getName(), ZENROLIO_PACKAGE) ||
                            (activity instanceof ExcludedActivity)) {
                                IronSource.onPause(activity);
                            }
                    }
                });
            }
        });
    }
}
