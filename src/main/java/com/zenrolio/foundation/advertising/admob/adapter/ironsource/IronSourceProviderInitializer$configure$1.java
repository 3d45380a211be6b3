package com.zenrolio.foundation.advertising.admob.adapter.ironsource;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import adprovider.ActivityInitializer;
import adprovider.AdProviderHelper;

import com.zenrolio.foundation.advertising.admob.AdProviderSetup;
import com.zenrolio.foundation.android.AndroidServices;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import qh.q_2;

public final class IronSourceProviderInitializer$configure$1 implements ActivityInitializer {
    @Override
    public Object initialize(Activity activity, boolean debug, Continuation<? super Unit> $completion) {
        AdProviderHelper.setDebugMode(IronSourceBannerAdUnitConfiguration.class, debug);
        AndroidServices.instance().register(new AdProviderSetup(5));

        AdProviderHelper.addPackages(IronSourceBannerAdUnitConfiguration.class, new String[]{
            "com.ironsource",
            "com.iab.omid.library.ironsrc"
        });

        return Unit.INSTANCE;
    }

    /**
     * Only the component's class name is examined; the intent's action and extras are ignored.
     */
    public static boolean isIronSourceControllerActivity(Intent intent) {
        return initialize$lambda$0(intent);
    }

    // True when the intent targets an IronSource controller activity
    private static final boolean initialize$lambda$0(Intent it) {
        ComponentName componentName = it.getComponent();
        String name = componentName != null ? componentName.getClassName() : null;
        // A missing component, or one without a class name, gives false before q_2.g is called.
        return name != null && q_2.g(name, "com.ironsource.sdk.controller");
    }
}
