package com.zenrolio.timerplus.ui.main;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import app.application.SingletonComponent;
import app.application.ViewModelFactoryProvider;

import ads.InterstitialController;
import app.ads.NativeAdController;

import app.support2.UserTierProvider;

import app.compat.Preferences;
import app.compat.HapticFeedback;
import app.compat.EventLogger;

import inapp.InAppController;

import app.promo.PromoRules;

import common.CoroutineScope;

import app.sun.AppLocalesManager;

import contextaware.OnContextAvailableListener;

/**
 * A single listener for two jobs, chosen by kind. Kind 0 injects MainActivity's fields, and any
 * other value sets up locale handling for the activity.
 */
public final class ActivityContextListener implements OnContextAvailableListener {
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityContextListener(AppCompatActivity appCompatActivity, int i) {
        this.kind = i;
        this.activity = appCompatActivity;
    }

    @Override // contextaware.OnContextAvailableListener
    public final void onContextAvailable(ComponentActivity componentActivity) {
        switch (this.kind) {
            case 0:
                Hilt_MainActivity hilt_MainActivity = (Hilt_MainActivity) this.activity;
                // The injected flag makes the field injection happen only once, even if the
                // context becomes available again.
                if (!hilt_MainActivity.injected) {
                    hilt_MainActivity.injected = true;
                    ActivityComponent activityComponent = (ActivityComponent) hilt_MainActivity.generatedComponent();
                    MainActivity mainActivity = (MainActivity) hilt_MainActivity;
                    SingletonComponent singletonComponent = ((ViewModelFactoryProvider) activityComponent).singletonComponent;
                    mainActivity.interstitialController = (InterstitialController) singletonComponent.interstitialController.get();
                    mainActivity.nativeAdController = (NativeAdController) singletonComponent.nativeAdController.get();
                    mainActivity.userTierProvider = (UserTierProvider) singletonComponent.database.get();
                    mainActivity.preferences = (Preferences) singletonComponent.preferences.get();
                    mainActivity.hapticFeedback = (HapticFeedback) singletonComponent.hapticFeedback.get();
                    // The storage binding supplies this logger and also the logger handed to
                    // PromoDialogPresenter below.
                    mainActivity.logger = (EventLogger) singletonComponent.storage.get();
                    mainActivity.inAppController = (InAppController) singletonComponent.contextStore.get();
                    mainActivity.lifecycleCallbacks = new PromoDialogPresenter((CoroutineScope) singletonComponent.appEventLogger.get(), (PromoRules) singletonComponent.promoRules.get(), (EventLogger) singletonComponent.storage.get());
                    break;
                }
                break;
            default:
                AppCompatActivity appCompatActivity = this.activity;
                AppLocalesManager localesManager = appCompatActivity.g();
                // The view factory goes in before onCreate so that views inflated afterward use
                // it.
                localesManager.installViewFactory();
                appCompatActivity.getSavedStateRegistry().a("androidx:appcompat");
                localesManager.onCreate();
                break;
        }
    }
}
