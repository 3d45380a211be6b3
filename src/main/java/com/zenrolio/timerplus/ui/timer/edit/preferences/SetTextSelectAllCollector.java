/*
 * Coroutine body that replaces the name field's text with each emitted string and then selects all
 * of it. The binding is looked up through the fragment on every emission rather than captured
 * once.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import common.Extensions;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetTextSelectAllCollector extends SuspendLambda implements Function2 {
    public final TimerPreferencesFragment fragment;
    /**
     * Holds the emitted string between create and invokeSuspend. It is read only once.
     */
    public Object text;

    public SetTextSelectAllCollector(TimerPreferencesFragment timerPreferencesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerPreferencesFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SetTextSelectAllCollector setTextSelectAllCollector = new SetTextSelectAllCollector(this.fragment, continuation);
        setTextSelectAllCollector.text = value;
        return setTextSelectAllCollector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((SetTextSelectAllCollector) create((String) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Extensions.throwOnFailure(result);
        String newText = (String) this.text;
        TimerPreferencesFragment timerPreferencesFragment = this.fragment;
        // selectAll spans the text present when it runs, so it must follow setText to cover the
        // new string rather than the old one.
        timerPreferencesFragment.getBinding().nameEditText.setText(newText);
        timerPreferencesFragment.getBinding().nameEditText.selectAll();
        return Unit.INSTANCE;
    }
}
