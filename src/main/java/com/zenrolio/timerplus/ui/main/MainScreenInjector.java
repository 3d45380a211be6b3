package com.zenrolio.timerplus.ui.main;

import app.compat.EventLogger;
import app.compat.HapticFeedback;
import app.compat.Preferences;
import app.support2.UserTierProvider;
import inapp.InAppController;

/**
 * The fragment component's side that injects MainFragment; the hand-written graph implements it,
 * so its component can be cast to {@link FragmentComponent}. Hilt_MainFragment fills the fragment's
 * fields from it.
 */
public interface MainScreenInjector extends FragmentComponent {
    Preferences preferences();

    HapticFeedback hapticFeedback();

    EventLogger eventLogger();

    InAppController inAppController();

    UserTierProvider userTierProvider();
}
