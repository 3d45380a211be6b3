package com.zenrolio.timerplus.ui.main;

import androidx.fragment.app.FragmentManager;

/**
 * Holds a MainActivity reference. Keeping this holder past onDestroy keeps the activity alive.
 * As the activity's back-stack listener it locks the drawer closed while a screen is open on top of
 * the main screen, and unlocks it on the root screen.
 */
public final class MainActivityHolder implements FragmentManager.OnBackStackChangedListener {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onBackStackChanged() {
        activity.getDrawerLayout().setDrawerLockMode(
                activity.getSupportFragmentManager().getBackStackEntryCount() == 0 ? 0 : 1);
    }
}
