/*
 * Suspend block that, for each Intent it receives, switches the main fragment's pager to the tab
 * named by the EXTRA_TAB_ID extra. Without that extra it falls back to the last selected tab id
 * from preferences. The extra is then removed from the intent.
 */
package com.zenrolio.timerplus.ui.main;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.SuspendLambda;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import common.Utils;

import app.settings2.AlarmPreferences;

public final class TabExtraLambda extends SuspendLambda implements Function2 {
    public Object intent;
    public final MainFragment fragment;

    public TabExtraLambda(MainFragment mainFragment, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = mainFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((TabExtraLambda) create((Intent) obj, (Continuation2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        TabExtraLambda tabExtraLambda = new TabExtraLambda(this.fragment, continuation);
        tabExtraLambda.intent = obj;
        return tabExtraLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Utils.throwOnFailure(obj);
        Intent intent = (Intent) this.intent;
        MainFragment mainFragment = this.fragment;
        // For example, an intent with EXTRA_TAB_ID 1 selects page 1, and one without the extra
        // uses the stored last tab id. The preference is read on every run, even when the extra is
        // present.
        int intExtra = intent.getIntExtra("EXTRA_TAB_ID", ((AlarmPreferences) mainFragment.getPreferences()).getLastSelectedTabId2());
        // false switches pages without the smooth-scroll animation.
        mainFragment.getBinding().viewPager.setCurrentItem(intExtra, false);
        // Once the extra is removed, the same intent delivered again falls back to the stored tab
        // instead of forcing the same one.
        intent.removeExtra("EXTRA_TAB_ID");
        return Unit.a;
    }
}
