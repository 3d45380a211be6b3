/*
 * A vertical LinearLayout that replaces its content with a native ad for a placement. bindAd uses
 * the medium template for stopwatch preferences and the small one otherwise, and sets the gadget
 * flag from the placement's ordinal. It then asks NativeAdInfo for a view, adding it between
 * one-pixel separators for the empty-state placements. onNativeAdShown reports whether a view was
 * produced.
 */
package com.zenrolio.timerplus.feature.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ads.AdPlacement
import app.util.MiscUtils
import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo
import com.zenrolio.foundation.advertising.provider.content.NativeAdViewConfig
import com.zenrolio.foundation.advertising.provider.content.NativeAdViewType
import theme.resolveColor

open class NativeAdContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This runs once per bindAd, with true when a view was added and false when none was produced;
     * when it is null, nothing is reported.
     */
    var onNativeAdShown: ((isAdShown: Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    /**
     * Each call builds a new View, because one View can't be added to the container twice.
     */
    private fun getSeparator(): View {
        val view = View(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MiscUtils.toPixels(1, 1))
            setBackgroundColor(context.resolveColor(com.main.feature.themes.R.attr.colorSubtitle))
        }
        return view
    }

    fun bindAd(adInfo: NativeAdInfo, placement: AdPlacement) {
        // Clearing first means a failed bind leaves the container empty rather than keeping the
        // previous ad.
        removeAllViews()
        val format = if (placement == AdPlacement.STOPWATCH_PREFERENCES) {
            NativeAdViewType.TEMPLATE_MEDIUM
        } else {
            NativeAdViewType.TEMPLATE_SMALL
        }
        // Placements are matched by their declaration order
        val showGadget = when (placement.ordinal) {
            0, 3, 4, 5 -> true
            1, 2, 6 -> false
            else -> throw NoWhenBranchMatchedException()
        }
        val config = NativeAdViewConfig(
            format,
            placement.placementName,
            showGadget,
            context.resolveColor(com.main.feature.themes.R.attr.colorSurface)
        )
        val adView = adInfo.getNativeAdViewWrapper(config)

        if (adView != null) {
            val shouldAddSeparators =
                placement == AdPlacement.TIMER_EMPTY || placement == AdPlacement.STOPWATCH_EMPTY
            if (shouldAddSeparators) {
                addView(getSeparator())
            }
            // The cast throws if the wrapper's adView is not a View.
            addView(adView.adView as View)
            if (shouldAddSeparators) {
                addView(getSeparator())
            }
            onNativeAdShown?.invoke(true)
        } else {
            onNativeAdShown?.invoke(false)
        }
    }
}
