package com.zenrolio.foundation.advertising.inhouse.variant.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import app.promo.blackfriday.BlackFridaySalesPeriodConfiguration

/**
 * The design values of the Black Friday banner for one sales period: texts, icon, colours and the
 * dp sizes of a 320x50 banner, which [withScalableParams] scales to the banner's real size.
 */
class BlackFridayBannerParams(view: View, configuration: BlackFridaySalesPeriodConfiguration) {

    private val density = view.resources.displayMetrics.density

    val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL

    val defaultWidth = DEFAULT_WIDTH_DP * density

    val aspectRatio = DEFAULT_WIDTH_DP / DEFAULT_HEIGHT_DP

    val icon: Drawable = checkNotNull(ContextCompat.getDrawable(view.context, configuration.iconResId)).mutate()

    var iconCornerRadius = 0f

    val blackFridayText: String = view.context.getString(configuration.textResId)

    val discountText = "-${configuration.discount}%"

    val discountTextColor = configuration.discountTextColor ?: Color.WHITE

    val backgroundGradientColors =
        (configuration.backgroundGradientColors ?: listOf(0xFF000000.toInt(), 0xFF2B2B2B.toInt())).toIntArray()

    val backgroundGradientPositions = configuration.backgroundGradientPositions?.toFloatArray()

    val blackFridayTextGradientColors =
        (configuration.blackFridayTextGradientColors ?: listOf(0xFFFFE082.toInt(), 0xFFFFB300.toInt())).toIntArray()

    val blackFridayTextGradientPositions = configuration.blackFridayTextGradientPositions?.toFloatArray()

    val discountTextBackgroundGradientColors =
        (configuration.discountTextBackgroundGradientColors ?: listOf(0xFFE53935.toInt(), 0xFFB71C1C.toInt())).toIntArray()

    val discountTextBackgroundGradientPositions = configuration.discountTextBackgroundGradientPositions?.toFloatArray()

    /** Runs [block] with the sizes scaled from the 320x50 design to a [width] x [height] pixel area. */
    fun withScalableParams(width: Float, height: Float, block: Scalable.() -> Unit) {
        val scale = minOf(width / (DEFAULT_WIDTH_DP * density), height / (DEFAULT_HEIGHT_DP * density))
        Scalable(density * scale).block()
    }

    /** The banner's margins and sizes in pixels at one scale. */
    class Scalable(private val pxPerDp: Float) {
        val overlayDiff = dp(10f)
        val iconSize = dp(38f)
        val iconCornerRadius = dp(6f)
        val iconMarginStart = dp(8f)
        val iconMarginEnd = dp(8f)
        val iconMarginVertical = dp(6f)
        val blackFridayTextMarginStart = dp(8f)
        val blackFridayTextMarginEnd = dp(6f)
        val blackFridayTextVerticalMargin = dp(10f)
        val discountTextMarginStart = dp(6f)
        val discountTextMarginEnd = dp(10f)
        val discountTextVerticalMargin = dp(8f)

        private fun dp(value: Float) = value * pxPerDp
    }

    private companion object {
        const val DEFAULT_WIDTH_DP = 320f
        const val DEFAULT_HEIGHT_DP = 50f
    }
}
