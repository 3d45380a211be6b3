/*
 * Suspend lambda of three ignored arguments that refreshes the bound PreferencesFragment and
 * completes with Unit. Its arity of 4 counts the continuation.
 */
package app.settings;

import com.zenrolio.timerplus.feature.settings.PreferencesFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import helpers.ResultKt;

import coroutines.SuspendLambda;
import continuations.Continuation2;
import intrinsics.CoroutineSingletons;

public final class PreferencesRefreshAction extends SuspendLambda implements Function4 {
    public final PreferencesFragment fragment;

    public PreferencesRefreshAction(PreferencesFragment preferencesFragment, Continuation2 continuation2) {
        super(4, continuation2);
        this.fragment = preferencesFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value goes through ResultKt.throwOnFailure before refresh runs. The body has
        // no suspension point, so it finishes in one pass.
        ResultKt.throwOnFailure(obj);
        this.fragment.refresh();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Continuation2 continuation2 = (Continuation2) obj4;
        PreferencesRefreshAction preferencesRefreshAction = new PreferencesRefreshAction(this.fragment, continuation2);
        Unit unit = Unit.INSTANCE;
        return preferencesRefreshAction.invokeSuspend(unit);
    }
}
