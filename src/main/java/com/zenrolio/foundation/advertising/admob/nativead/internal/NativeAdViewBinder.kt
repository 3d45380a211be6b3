package com.zenrolio.foundation.advertising.admob.nativead.internal

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zenrolio.foundation.advertising.provider.content.NativeAdViewConfig

/**
 * Draws a loaded native ad into an ad view, as the host's view config asks.
 */
internal interface NativeAdViewBinder {
    fun bind(context: Context, nativeAd: NativeAd, adViewConfig: NativeAdViewConfig): NativeAdView
}
