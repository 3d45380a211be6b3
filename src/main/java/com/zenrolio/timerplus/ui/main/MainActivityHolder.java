package com.zenrolio.timerplus.ui.main;

/**
 * Holds a MainActivity reference. Keeping this holder past onDestroy keeps the activity alive.
 */
public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
