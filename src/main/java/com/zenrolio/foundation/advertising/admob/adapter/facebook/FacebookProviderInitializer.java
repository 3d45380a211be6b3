/*
 * Registers the Facebook setup object with ProviderRegistry. The consent, filter and namespace
 * work happens in that object's initialize, not here.
 */
package com.zenrolio.foundation.advertising.admob.adapter.facebook;

import android.content.Context;

import app.advertising.execution.ProviderRegistry;

import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer;

import kotlin.jvm.internal.Intrinsics;

public final class FacebookProviderInitializer extends AdProviderInitializer {

    @Override
    public void configure(Context context) {
        // A null context throws before anything is registered.
        Intrinsics.checkNotNullParameter(context, "context");
        ProviderRegistry.INSTANCE.registerInitializer(false, new FacebookProviderInitializer$configure$1());
    }
}
