/*
 * Runs one of two context-available actions for an AppCompatActivity, chosen by the kind passed to
 * the constructor. Kind 0 injects a Hilt_MainActivity's fields once from its generated component,
 * which is cast to MainActivityInjector. Any other kind installs the AppCompat view factory and
 * hands the delegate its restored state. Hilt_MainActivity registers an instance with kind 0 from
 * its constructor, so its fields are set when the activity's context becomes available.
 */
package com.zenrolio.timerplus.ui.main;

import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatDelegate;

import android.content.Context;

public final class ActivityContextListener implements OnContextAvailableListener {
    /**
     * Selects the branch in onContextAvailable: 0 injects, and every other value runs the
     * AppCompat delegate setup.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityContextListener(AppCompatActivity appCompatActivity, int i) {
        this.kind = i;
        this.activity = appCompatActivity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            case 0:
                // Kind 0 must be paired with a Hilt_MainActivity that is also a MainActivity; with
                // any other activity these casts throw ClassCastException.
                Hilt_MainActivity hilt_MainActivity = (Hilt_MainActivity) this.activity;
                // The injected flag makes this a one-time step, so a repeated context callback
                // leaves the already-set fields untouched.
                if (!hilt_MainActivity.injected) {
                    hilt_MainActivity.injected = true;
                    MainActivityInjector activityComponent = (MainActivityInjector) hilt_MainActivity.generatedComponent();
                    MainActivity mainActivity = (MainActivity) hilt_MainActivity;
                    mainActivity.interstitialController = activityComponent.interstitialController();
                    mainActivity.nativeAdController = activityComponent.nativeAdController();
                    mainActivity.userTierProvider = activityComponent.userTierProvider();
                    mainActivity.preferences = activityComponent.preferences();
                    mainActivity.hapticFeedback = activityComponent.hapticFeedback();
                    mainActivity.logger = activityComponent.eventLogger();
                    mainActivity.inAppController = activityComponent.inAppController();
                    mainActivity.lifecycleCallbacks = activityComponent.promoDialogPresenter();
                    break;
                }
                break;
            default:
                AppCompatActivity appCompatActivity = this.activity;
                AppCompatDelegate localesManager = appCompatActivity.getDelegate();
                localesManager.installViewFactory();
                // The delegate gets the bundle saved under the "androidx:appcompat" key. Consuming
                // it removes it from the registry, so a second read of that key returns null.
                localesManager.onCreate(appCompatActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
                break;
        }
    }
}
