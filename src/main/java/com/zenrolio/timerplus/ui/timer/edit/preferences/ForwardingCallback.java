/*
 * Event-builder callback that forwards the builder and a key fixed at construction to one of two
 * fragment methods. Variant 0 goes to the time-picker logging lambda, and any other variant goes
 * to addEventParameters. Each instance binds one fragment, one key and one variant, so one class
 * serves several call sites.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import events.EventBuilder;
import kotlin.jvm.functions.Function1;

public final class ForwardingCallback implements Function1 {
    // Selects which fragment callback this instance forwards to.
    public final int variant;
    public final TimerPreferencesFragment fragment;
    /**
     * Key passed unchanged to whichever handler runs. It is never read or altered here.
     */
    public final String $key;

    public ForwardingCallback(TimerPreferencesFragment timerPreferencesFragment, String key, int variant) {
        this.variant = variant;
        this.fragment = timerPreferencesFragment;
        this.$key = key;
    }

    @Override
    public final Object invoke(Object value) {
        switch (variant) {
            case 0:
                {
                    EventBuilder eventBuilder = (EventBuilder) value;
                    return TimerPreferencesFragment.logShowTimePicker$lambda$2(this.fragment, this.$key, eventBuilder);
                }
            default:
                {
                    String key = this.$key;
                    EventBuilder eventBuilder = (EventBuilder) value;
                    return TimerPreferencesFragment.addEventParameters(this.fragment, key, eventBuilder);
                }
        }
    }
}
