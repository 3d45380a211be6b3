/*
 * Connects IronSource to the app's activity lifecycle. configure registers the IronSource setup
 * object, then adds a listener that runs when ProviderRegistry reports initialization finished.
 * That listener passes the current consent to IronSource and registers lifecycle callbacks on the
 * application. The callbacks forward resume and pause to IronSource only for activities whose
 * class name starts with the application's package or com.zenrolio.foundation, or that implement
 * ExcludedActivity.
 */
package com.zenrolio.foundation.advertising.admob.adapter.ironsource;

import android.app.Activity;
import android.content.Context;

import app.advertising.execution.InitializationListener;
import app.advertising.execution.ProviderRegistry;
import app.consent.ConsentManager;

import com.zenrolio.foundation.android.BaseApplication;
import com.zenrolio.foundation.android.ExcludedActivity;
import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer;
import com.ironsource.mediationsdk.IronSource;

import kotlin.jvm.internal.Intrinsics;

import lifecycle.ActivityLifecycleCallbacksAdapter;


public final class IronSourceProviderInitializer extends AdProviderInitializer {
    /**
     * This is a prefix test, not an exact package match, so any class name starting with this
     * string passes the resume and pause filter.
     */
    final String ZENROLIO_PACKAGE = "com.zenrolio.foundation";

    @Override
    public void configure(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ProviderRegistry.INSTANCE.registerInitializer(false, new IronSourceProviderInitializer$configure$1());

        ProviderRegistry.INSTANCE.addInitializationListener(new InitializationListener() {
            @Override
            public void onInitializationFinished() {
                // Consent is read when the listener fires, so this code passes no later consent
                // change to IronSource.
                boolean hasUserConsent = ConsentManager.Companion.isPurposeConsentGranted();
                IronSource.setConsent(hasUserConsent);
                // Lifecycle callbacks only see events after registration, so an activity that is
                // already resumed gets no onResume until it resumes again.
                BaseApplication.getInstance().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
                    private final String appClassName;

                    {
                        // Package of the application class
                        String name = BaseApplication.getInstance().getClass().getName();
                        // Cuts the application class name at its last dot, so
                        // com.example.app.MainApp gives com.example.app. A name with no dot makes
                        // lastIndexOf return -1, and substring then throws.
                        String substring = name.substring(0, name.lastIndexOf('.'));
                        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        appClassName = substring;
                    }

                    public final String getAppClassName() {
                        return appClassName;
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        Intrinsics.checkNotNullParameter(activity, "activity");
                        // Any one of the three tests is enough, and the instanceof test runs only
                        // if both name prefixes fail.
                        if (
                            activity.getClass().getName().startsWith(appClassName) ||
                            activity.getClass().getName().startsWith(ZENROLIO_PACKAGE) ||
                            (activity instanceof ExcludedActivity)) {
                                IronSource.onResume(activity);
                            }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        Intrinsics.checkNotNullParameter(activity, "activity");
                        if (
                            activity.getClass().getName().startsWith(appClassName) ||
                            activity.getClass().getName().startsWith(ZENROLIO_PACKAGE) ||
                            (activity instanceof ExcludedActivity)) {
                                // Uses the same three-way test as onActivityResumed, so each
                                // activity that gets onResume here also gets onPause.
                                IronSource.onPause(activity);
                            }
                    }
                });
            }
        });
    }
}
