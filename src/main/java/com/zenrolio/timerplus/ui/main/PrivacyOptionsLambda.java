/*
 * Suspend block that shows the consent privacy-options form for the main activity when
 * ConsentState says it is required, and otherwise does nothing. It passes
 * UserMessagingPlatform.showPrivacyOptionsForm a dismiss listener that wraps an ActivityCallback
 * for this activity. It returns Unit without waiting for the form to close.
 */
package com.zenrolio.timerplus.ui.main;

import com.zenrolio.foundation.android.userconsentgoogle.integration.ZenrolioAdsActivity;

import com.google.android.ump.UserMessagingPlatform;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.SuspendLambda;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import common.Utils;

import privacy.ConsentState;

import callbacks.ActivityCallback;

import app.consent.ConsentFormDismissListener;

import app.consent.ConsentManager;

public final class PrivacyOptionsLambda extends SuspendLambda implements Function2 {
    public final MainActivity activity;

    public PrivacyOptionsLambda(MainActivity mainActivity, Continuation2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PrivacyOptionsLambda) create((Unit) obj, (Continuation2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new PrivacyOptionsLambda(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Utils.throwOnFailure(obj);
        ZenrolioAdsActivity adsActivity = this.activity;
        // The static flag is read when the event runs, so the form appears only if privacy options
        // are required at that moment.
        if (ConsentState.privacyOptionsRequired) {
            ActivityCallback activityCallback = new ActivityCallback(adsActivity, 15);
            // The form is shown on the ConsentManager's own activity field, not passed this
            // activity directly.
            ConsentManager consentManager = adsActivity.initScheduler;
            consentManager.getClass();
            ConsentFormDismissListener dismissListener = new ConsentFormDismissListener(activityCallback, 0);
            // showPrivacyOptionsForm returns at once; the dismiss listener is called when the user
            // closes the form.
            UserMessagingPlatform.showPrivacyOptionsForm(consentManager.activity, dismissListener);
        }
        return Unit.a;
    }
}
