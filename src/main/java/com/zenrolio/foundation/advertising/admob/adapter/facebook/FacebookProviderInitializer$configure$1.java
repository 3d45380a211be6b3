package com.zenrolio.foundation.advertising.admob.adapter.facebook;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import adprovider.ActivityInitializer;
import adprovider.AdProviderHelper;

import com.zenrolio.foundation.advertising.admob.AdProviderSetup;
import com.zenrolio.foundation.android.AndroidServices;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class FacebookProviderInitializer$configure$1 implements ActivityInitializer {

    @Override
    public Object initialize(final Activity activity, final boolean debug, Continuation<? super Unit> continuation) {
        AdProviderHelper.setDebugMode(FacebookBannerAdUnitConfiguration.class, debug);

        AndroidServices.instance().register(new AdProviderSetup(2));

        AdProviderHelper.addPackages(FacebookBannerAdUnitConfiguration.class, new String[]{
            "com.facebook.ads"
        });

        return Unit.INSTANCE;
    }

    /**
     * This is an exact class-name match, so any other activity, a subclass included, gives false.
     */
    public static boolean isAudienceNetworkActivity(Intent intent) {
        return initialize$lambda$0(intent);
    }

    // True when the intent targets the Audience Network activity
    private static final boolean initialize$lambda$0(Intent it) {
        ComponentName componentName = it.getComponent();
        // An intent with no component gives a null name, which compares unequal, so the result is
        // false.
        return Intrinsics.areEqual("com.facebook.ads.AudienceNetworkActivity", componentName != null ? componentName.getClassName() : null);
    }
}
