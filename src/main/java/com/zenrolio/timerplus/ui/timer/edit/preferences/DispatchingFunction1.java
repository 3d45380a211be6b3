/*
 * One-argument callback that forwards to one fragment handler, picked by the variant fixed at
 * construction. Variant 0 unboxes a Boolean for the switch handler. Variant 1 passes its argument
 * to the native-ad handler. Any other variant adds the current timer's type, as a "type"
 * parameter, to the event builder it receives.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import app.analytics.events.EventParameter;
import events.EventBuilder;
import events.EventSink;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.timer5.TimerModel;

public final class DispatchingFunction1 implements Function1 {
    // Selects which fragment callback this instance forwards to.
    public final int variant;
    public final TimerPreferencesFragment fragment;

    public DispatchingFunction1(TimerPreferencesFragment timerPreferencesFragment, int variant) {
        this.variant = variant;
        this.fragment = timerPreferencesFragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (variant) {
            case 0:
                {
                    // Unboxing throws NullPointerException if a null Boolean arrives, before the
                    // fragment is called.
                    boolean booleanValue = (Boolean) value;
                    return TimerPreferencesFragment.onSwitchToggled(this.fragment, booleanValue);
                }
            case 1:
                return TimerPreferencesFragment.onNativeAdLoaded$lambda$11(this.fragment, (androidx.lifecycle.G_2) value);
            default:
                {
                    EventBuilder eventBuilder = (EventBuilder) value;
                    // Reads the timer held by the view model at the moment the event is built, not
                    // one captured earlier.
                    Object timer = this.fragment.getViewModel().timer.flow.getValue();
                    // With no timer loaded this throws instead of adding a parameter, so the event
                    // cannot be sent without a type.
                    if (timer == null) {
                        throw new IllegalStateException("Required value was null.");
                    }
                    // The parameter value is the enum's toString. For example, a SIMPLE type adds
                    // "type" = "SIMPLE".
                    String type = ((TimerModel) timer).type.toString();
                    EventParameter parameter = EventBuilder.createParameter("type", type);
                    ((EventSink) eventBuilder).addParameter(parameter);
                    return Unit.INSTANCE;
                }
        }
    }
}
