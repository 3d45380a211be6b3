package com.zenrolio.timerplus.ui.main;

import androidx.lifecycle.ViewModelProvider;

import app.ads.InterstitialController;
import app.ads.NativeAdController;
import app.compat.EventLogger;
import app.compat.HapticFeedback;
import app.compat.Preferences;
import app.support2.UserTierProvider;
import inapp.InAppController;

/**
 * The activity component's side that injects MainActivity; the hand-written graph implements it,
 * so its component can be cast to {@link ActivityComponent}. ActivityContextListener fills the
 * activity's fields from it and Hilt_MainActivity takes its view-model factory.
 */
public interface MainActivityInjector extends ActivityComponent {
    InterstitialController interstitialController();

    NativeAdController nativeAdController();

    UserTierProvider userTierProvider();

    Preferences preferences();

    HapticFeedback hapticFeedback();

    EventLogger eventLogger();

    InAppController inAppController();

    PromoDialogPresenter promoDialogPresenter();

    /**
     * Builds the main screen's view models: MainViewModel, MainEventsViewModel, navigation.Navigator
     * and app.timer.ui2.BatteryOptimizationViewModel.
     */
    ViewModelProvider.Factory mainViewModelFactory();
}
