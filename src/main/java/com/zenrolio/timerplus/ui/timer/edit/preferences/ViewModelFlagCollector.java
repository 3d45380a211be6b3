/*
 * Coroutine body that copies each emitted Boolean into the view model's enabledFlow. create
 * unboxes the value into the enabled field. invokeSuspend boxes it again and passes it to
 * updateState with a null first argument.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import alarmsound.AlarmSoundViewModel;
import common.Extensions;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ViewModelFlagCollector extends SuspendLambda implements Function2 {
    /**
     * Unboxed copy of the emitted flag, set by create and read once by invokeSuspend.
     */
    public boolean enabled;
    public final AlarmSoundViewModel viewModel;

    public ViewModelFlagCollector(AlarmSoundViewModel alarmSoundViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = alarmSoundViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ViewModelFlagCollector viewModelFlagCollector = new ViewModelFlagCollector(this.viewModel, continuation);
        // Unboxing throws NullPointerException if a null Boolean is emitted, before invokeSuspend
        // ever runs.
        viewModelFlagCollector.enabled = (Boolean) value;
        return viewModelFlagCollector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Boolean enabled = (Boolean) value;
        return ((ViewModelFlagCollector) create(enabled, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Extensions.throwOnFailure(result);
        boolean enabled = this.enabled;
        AlarmSoundViewModel viewModel = this.viewModel;
        Boolean newValue = enabled;
        // Writes through the view model captured at construction, not one looked up per emission.
        // Every instance that create makes shares that reference.
        viewModel.enabledFlow.updateState(null, newValue);
        return Unit.INSTANCE;
    }
}
