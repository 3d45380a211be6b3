package app.promo.blackfriday

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import wrappers.BannerAdWrapper

object BannerViewFactories {
    /**
     * Shows no in-house banner, so the slot waits for the provider banner.
     */
    val defaultFactory: BannerViewFactory = object : BannerViewFactory {
        override fun postponeInHouseAdShowing(): Boolean = false

        override fun createView(activity: Activity, context: Context, parent: ViewGroup, isDarkTheme: Boolean): BannerAdWrapper? = null
    }
}
