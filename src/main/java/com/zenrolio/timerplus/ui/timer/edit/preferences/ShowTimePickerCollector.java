/*
 * Coroutine body that opens the fragment's time picker each time a TimerModel is emitted. The
 * picker is seeded with the view model's current duration and uses the request key
 * KEY_REQUEST_TIME. The int passed first is chosen by the emitted timer's type.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import common.Extensions;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import time.TimerDuration;
import app.timer5.TimerModel;
import app.timer5.TimerType;

public final class ShowTimePickerCollector extends SuspendLambda implements Function2 {
    public final TimerPreferencesFragment fragment;
    /**
     * Emitted TimerModel, stored by create and read back in invokeSuspend only for its type.
     */
    public Object value;

    public ShowTimePickerCollector(TimerPreferencesFragment timerPreferencesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerPreferencesFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ShowTimePickerCollector showTimePickerCollector = new ShowTimePickerCollector(this.fragment, continuation);
        showTimePickerCollector.value = value;
        return showTimePickerCollector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ShowTimePickerCollector) create((TimerModel) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Extensions.throwOnFailure(result);
        TimerModel timerModel = (TimerModel) this.value;
        TimerPreferencesFragment fragment = this.fragment;
        // The duration comes from the view model's flow at emission time, not from the model. A
        // null flow value would throw NullPointerException when its value is read.
        long duration = ((TimerDuration) fragment.getViewModel().duration.flow.getValue()).value;
        // SIMPLE timers pass the first constant and every other type the second. The false flag
        // and the KEY_REQUEST_TIME key are the same on every call.
        TimerPreferencesFragment._access$showTimePicker_dWUq8MI(fragment, timerModel.type == TimerType.SIMPLE ? 2132017777 : 2132017958, duration,
                false, "KEY_REQUEST_TIME");
        return Unit.INSTANCE;
    }
}
