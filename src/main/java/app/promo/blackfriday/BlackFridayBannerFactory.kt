/*
 * Banner view factory whose createView returns null for every input, so it never produces a banner
 * ad wrapper.
 */
package app.promo.blackfriday

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads.BannerAdWrapper

class BlackFridayBannerFactory : BannerViewFactory {

    override fun createView(
        activity: Activity,
        context: Context,
        parent: ViewGroup,
        isCompactMode: Boolean
    ): BannerAdWrapper? = null
}
