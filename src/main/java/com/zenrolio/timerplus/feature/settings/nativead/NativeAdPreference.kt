/*
 * Settings-list row that hosts a native ad. Binding captures the row's NativeAdContainer view,
 * marks the attached holder loaded and runs that holder's pending command once; setAd and clearAd
 * then act on the captured container.
 */
package com.zenrolio.timerplus.feature.settings.nativead

import ads.nativeconfig.NativeAdHolder
import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import app.ads.AdPlacement
import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.feature.ads.nativead.NativeAdContainer

class NativeAdPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    init {
        layoutResource = R.layout.view_preference_native_ad
    }

    lateinit var adContainer: NativeAdContainer
        private set

    /**
     * The settings screen's holder, whose pending ad command runs on the first bind.
     */
    var adState: NativeAdHolder? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The layout's root view must be a NativeAdContainer, or this cast throws.
        adContainer = holder.itemView as NativeAdContainer
        val callback = adState
        if (callback != null) {
            val nativeAdHolder = callback
            // The command is cleared after it runs, so a later rebind sets loaded again but does
            // not repeat the same command.
            nativeAdHolder.loaded = true
            nativeAdHolder.adState?.invoke()
            nativeAdHolder.adState = null
        }
    }

    /**
     * Needs a prior bind, because adContainer is unset until onBindViewHolder runs and reading it
     * earlier throws.
     */
    fun setAd(nativeAdInfo: NativeAdInfo) {
        adContainer.bindAd(nativeAdInfo, AdPlacement.SETTINGS)
    }

    fun clearAd() {
        adContainer.removeAllViews()
    }
}
