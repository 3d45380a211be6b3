/*
 * Describes one AdMob banner placement and builds its views, passing the stored constructor values
 * unchanged into a new AdMobBannerAdView on each createBannerAdView call, with the refresh
 * interval turned from seconds into a Duration. getAdHeight predicts the adaptive banner's height
 * for a given pixel width without creating a view. Subclasses can override getId and view
 * creation.
 */
package com.zenrolio.foundation.advertising.admob.banner

import ads.banner.BannerAdProvider
import ads.banner.BannerAdView
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import com.google.android.gms.ads.AdSize
import app.util.MiscUtils
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds

public open class AdMobBannerAdConfiguration @JvmOverloads constructor(
    private val adUnitId: String,
    private val autoRefresh: Boolean = true,
    private val collapsiblePlacement: CollapsiblePlacement = CollapsiblePlacement.NONE,
    private val adRefreshIntervalSeconds: Long = 30,
) : BannerAdProvider {

    enum class CollapsiblePlacement(val value: String) {
        NONE("none"),
        TOP("top"),
        BOTTOM("bottom"),
    }

    public override fun getId(): String = adUnitId

    override fun getAdRefreshIntervalSeconds(): Long = adRefreshIntervalSeconds

    override fun createBannerAdView(
        activity: Activity,
        context: Context,
        width: Int,
    ): BannerAdView {
        return AdMobBannerAdView(
            context = context,
            adUnitId = adUnitId,
            autoRefresh = autoRefresh,
            width = width,
            collapsiblePlacement = collapsiblePlacement,
            adRefreshInterval = adRefreshIntervalSeconds.seconds,
        )
    }

    override fun getAdHeight(context: Context, width: Int): Int {
        // Pixel width becomes whole dp by dividing by the screen density, e.g. 1080 px at density
        // 2.75 gives 392.7, rounded to 393 dp, the same conversion AdMobBannerAdView uses for its
        // ad size.
        val widthDp = (width / Resources.getSystem().displayMetrics.density).roundToInt()
        return MiscUtils.toPixels(
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp).height,
            1,
        )
    }
}
