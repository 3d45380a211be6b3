package com.zenrolio.foundation.advertising.inhouse

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import wrappers.BannerAdWrapper
import com.zenrolio.foundation.advertising.inhouse.variant.BlackFridayBanner
import com.zenrolio.foundation.advertising.inhouse.variant.LanviTecBanner
import com.zenrolio.foundation.advertising.inhouse.variant.InHouseAdVariant
import com.zenrolio.foundation.advertising.inhouse.variant.RemoveAdsBanner
import com.zenrolio.foundation.advertising.inhouse.variant.SubscriptionBanner
import app.promo.blackfriday.BannerLayout
import app.promo.blackfriday.BannerViewFactory
import promo.ComponentEntryPoint
import app.promo.blackfriday.InHouseBlackFridayBannerConfiguration

/**
 * All three banner configurations are null here, so only cross-promo banners can be chosen unless
 * a subclass overrides them.
 */
internal open class DefaultInHouseConfiguration(
    private val postponeInHouseAdShowing: Boolean = false
) : BannerViewFactory {

    private fun createInHouseAdVariant(
        activity: Activity,
        context: Context,
        isDarkTheme: Boolean,
    ): InHouseAdVariant? {

        // A new selector is built for each call, so any state between calls lives only in its
        // settings.
        val bannerToShow = LanviTecBannerShowLogic(context, this)
            .selectBannerToShow()

        return when (bannerToShow) {
            is BannerToShow.Promote ->
                LanviTecBanner(activity, context, bannerToShow.app, isDarkTheme)

            BannerToShow.Purchase ->
                RemoveAdsBanner(activity, context, this, isDarkTheme)

            BannerToShow.Subscribe ->
                SubscriptionBanner(activity, context, this, isDarkTheme)

            BannerToShow.BlackFriday -> BlackFridayBanner(activity, this, isDarkTheme)

            BannerToShow.Nothing -> null

        }
    }

    override fun postponeInHouseAdShowing(): Boolean {
        return postponeInHouseAdShowing
    }

    override fun createView(
        activity: Activity,
        context: Context,
        parent: ViewGroup,
        isDarkTheme: Boolean
    ): BannerAdWrapper? {
        // When no variant is selected, no wrapper is returned and onShow is not called. onShow
        // runs only after the view has been created.
        return createInHouseAdVariant(activity, context, isDarkTheme)?.let { variant ->
            val wrapper: BannerAdWrapper = variant.createInHouseView(parent) { variant.onClick() }
            variant.onShow()
            wrapper
        }
    }

    override fun getSubscriptionBannerConfiguration(): BannerLayout? {
        return null
    }

    override fun getUpgradeBannerConfiguration(): ComponentEntryPoint? {
        return null
    }

    override fun getBlackFridayBannerConfiguration(): InHouseBlackFridayBannerConfiguration? {
        return null
    }
}
