/*
 * Fragment-result callback that casts the request key to String and the result to Bundle. It then
 * forwards both to one fragment handler picked by variant: 0 for progress alerts, 1 for
 * onRequestResult, and any other value for onResultReceived.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import android.os.Bundle;

import kotlin.jvm.functions.Function2;

public final class FragmentResultListener implements Function2 {
    // Selects which fragment callback this instance forwards to.
    public final int variant;
    public final TimerPreferencesFragment fragment;

    public FragmentResultListener(TimerPreferencesFragment timerPreferencesFragment, int variant) {
        this.variant = variant;
        this.fragment = timerPreferencesFragment;
    }

    @Override
    public final Object invoke(Object key, Object result) {
        int variant = this.variant;
        // The casts run before the switch, so a wrongly typed argument fails with
        // ClassCastException whatever the variant.
        String requestKey = (String) key;
        Bundle bundle = (Bundle) result;
        switch (variant) {
            case 0:
                return TimerPreferencesFragment.onProgressAlertsResult$lambda$15(this.fragment, requestKey, bundle);
            case 1:
                return TimerPreferencesFragment.onRequestResult(this.fragment, requestKey, bundle);
            default:
                return TimerPreferencesFragment.onResultReceived(this.fragment, requestKey, bundle);
        }
    }
}
