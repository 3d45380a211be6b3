/*
 * Coroutine body that sets each emitted string as the hint of the name field. It holds the view
 * binding passed at construction rather than the fragment, so every emission writes to that same
 * binding's field.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import com.zenrolio.timerplus.databinding.FragmentTimerPreferencesBinding;

import common.Extensions;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetHintCollector extends SuspendLambda implements Function2 {
    public final FragmentTimerPreferencesBinding $binding;
    /**
     * Emitted value, stored by create and cast back to String in invokeSuspend. A null string
     * reaches setHint unchanged.
     */
    public Object hint;

    public SetHintCollector(FragmentTimerPreferencesBinding fragmentTimerPreferencesBinding, Continuation continuation) {
        super(2, continuation);
        this.$binding = fragmentTimerPreferencesBinding;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SetHintCollector setHintCollector = new SetHintCollector(this.$binding, continuation);
        setHintCollector.hint = value;
        return setHintCollector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The String cast fails with ClassCastException for any other non-null type before an
        // instance is created.
        return ((SetHintCollector) create((String) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Extensions.throwOnFailure(result);
        String hintText = (String) this.hint;
        this.$binding.nameEditText.setHint(hintText);
        return Unit.INSTANCE;
    }
}
