/*
 * Coroutine body that shows each emitted TimerDuration in the summary text as a round time. create
 * unwraps the duration into the raw long time. invokeSuspend formats that long with the fragment's
 * time formatter and inserts it into the timer_round_format string.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import com.zenrolio.timerplus.R;

import common.Extensions;
import app.time.format.ClockFormatter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import time.TimerDuration;

public final class FormatTimeCollector extends SuspendLambda implements Function2 {
    public final TimerPreferencesFragment fragment;
    /**
     * Raw duration copied from the emitted TimerDuration by create and read only in invokeSuspend.
     */
    public long time;

    public FormatTimeCollector(TimerPreferencesFragment timerPreferencesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerPreferencesFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        FormatTimeCollector formatTimeCollector = new FormatTimeCollector(this.fragment, continuation);
        formatTimeCollector.time = ((TimerDuration) value).value;
        return formatTimeCollector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The duration is unwrapped and then rewrapped in a new TimerDuration so that create
        // receives its expected type; create unwraps it again.
        long time = ((TimerDuration) value).value;
        Continuation completion = (Continuation) continuation;
        return ((FormatTimeCollector) create(new TimerDuration(time), completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Extensions.throwOnFailure(result);
        Object[] formatArgs = new Object[1];
        long time = this.time;
        TimerPreferencesFragment timerPreferencesFragment = this.fragment;
        // Casts the fragment's formatter to ClockFormatter, so a formatter of any other type fails
        // here with ClassCastException.
        formatArgs[0] = ((ClockFormatter) timerPreferencesFragment.getTimeFormatter()).format(time);
        // The formatted time is the only format argument. The text is set on the binding the
        // fragment returns at this moment.
        timerPreferencesFragment.getBinding().summaryText.setText(timerPreferencesFragment.getString(R.string.timer_round_format, formatArgs));
        return Unit.INSTANCE;
    }
}
