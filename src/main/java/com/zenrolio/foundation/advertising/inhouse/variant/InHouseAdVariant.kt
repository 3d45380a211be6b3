package com.zenrolio.foundation.advertising.inhouse.variant

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import wrappers.BannerAdWrapper

/**
 * One kind of in-house banner (cross-promotion, remove ads, subscription, Black Friday): it draws
 * its view for the banner slot, handles the tap and logs its display. Without a separate context
 * the activity draws the view.
 */
abstract class InHouseAdVariant(
    @JvmField protected val activity: Activity,
    context: Context?,
    @JvmField protected val isDarkTheme: Boolean,
) {
    @JvmField
    protected val context: Context = context ?: activity

    abstract fun createInHouseView(parent: ViewGroup, clickListener: View.OnClickListener): BannerAdWrapper

    abstract fun onClick()

    abstract fun onShow()
}
