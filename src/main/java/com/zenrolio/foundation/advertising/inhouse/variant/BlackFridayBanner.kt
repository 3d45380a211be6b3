package com.zenrolio.foundation.advertising.inhouse.variant

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import android.view.ViewGroup
import wrappers.BannerAdWrapper
import compat.ContextServices
import com.zenrolio.foundation.advertising.inhouse.InHouseEvents
import com.zenrolio.foundation.advertising.inhouse.R
import com.zenrolio.foundation.advertising.inhouse.variant.internal.BlackFridayBannerDrawer
import com.zenrolio.foundation.advertising.inhouse.variant.internal.BlackFridayBannerDrawingModel
import com.zenrolio.foundation.advertising.inhouse.variant.internal.BlackFridayBannerParams
import platform.PlatformSpecific
import app.promo.blackfriday.BannerViewFactory
import app.promo.blackfriday.BlackFridaySalesPeriodConfiguration
import app.purchase2.PurchaseManager
import ui.ClickListenerWrapper

internal class BlackFridayBanner(
    activity: Activity,
    private val inHouseConfiguration: BannerViewFactory,
    isDarkTheme: Boolean
) : InHouseAdVariant(activity, null, isDarkTheme) {

    private var salesPeriodConfiguration: BlackFridaySalesPeriodConfiguration? = null

    private fun createEmptyInHouseView(parent: ViewGroup): BannerAdWrapper = object : BannerAdWrapper {

        private val fakeView = View(parent.context)

        override val view: View
            get() = fakeView

        override fun setDarkTheme(isDarkTheme: Boolean) {}
    }

    override fun createInHouseView(parent: ViewGroup, clickListener: View.OnClickListener): BannerAdWrapper {
        val blackFridayBannerConfiguration = inHouseConfiguration.blackFridayBannerConfiguration
            ?: return createEmptyInHouseView(parent)

        val salesPeriod = blackFridayBannerConfiguration.findActiveConfiguration()
        if (salesPeriod != null) {
            // Kept so onClick can start the purchase for the period this view was built for.
            salesPeriodConfiguration = salesPeriod
            return BlackFridayBannerView(activity, clickListener, salesPeriod)
        }

        return createEmptyInHouseView(parent)
    }

    override fun onClick() {
        // Clicks do nothing until a view has been built for an active sales period.
        salesPeriodConfiguration?.let {
            PurchaseManager.getInstance().configuration.startPurchase(activity, it.salesPeriod)
            PlatformSpecific.getInstance().getLogger().logEvent(InHouseEvents.createBlackFridayBannerClickEvent())
        }
    }

    override fun onShow() {
        PlatformSpecific.getInstance().getLogger().logEvent(InHouseEvents.createBlackFridayBannerDisplayEvent())
    }

    class BlackFridayBannerView(
        context: Context,
        clickListener: View.OnClickListener,
        configuration: BlackFridaySalesPeriodConfiguration
    ) : View(context), BannerAdWrapper {

        private val params = BlackFridayBannerParams(this, configuration)
        private val drawingModel = BlackFridayBannerDrawingModel(params)
        private val drawer = BlackFridayBannerDrawer(params, drawingModel)

        init {
            background = buildRippleDrawable()
            isClickable = true
            isFocusable = true

            setOnClickListener(ClickListenerWrapper(clickListener))
        }

        private fun buildRippleDrawable(): RippleDrawable {
            val shape = RectShape()
            val drawable = ShapeDrawable(shape)
            val colorStateList =
                ColorStateList.valueOf(ContextServices.getColor(context, R.color.redist_button_ripple))
            // With null content only the ripple itself is drawn. The rect shape is the mask that
            // keeps it inside the view bounds.
            return RippleDrawable(colorStateList, null, drawable)
        }

        override fun draw(canvas: Canvas) {
            // The banner graphics are painted first, so the ripple background drawn by super.draw
            // appears on top of them.
            drawer.onDraw(canvas)
            super.draw(canvas)
        }

        public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val desiredWidth = drawingModel.measureDesiredWidth()

            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)

            // For example, an AT_MOST limit of 300 with a desired width of 360 gives 300.
            // UNSPECIFIED uses the desired width.
            val width = when (widthMode) {
                MeasureSpec.EXACTLY -> widthSize
                MeasureSpec.AT_MOST -> minOf(desiredWidth, widthSize)
                else -> desiredWidth
            }

            // Height follows the final width to keep the banner's aspect ratio
            val desiredHeight = (width / params.aspectRatio).toInt()

            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)

            // An EXACTLY height wins over the aspect-ratio height, so the ratio is not kept in
            // that case. With width 320 and ratio 6.4 the desired height would be 50, with the
            // fraction truncated.
            val height = when (heightMode) {
                MeasureSpec.EXACTLY -> heightSize
                MeasureSpec.AT_MOST -> minOf(desiredHeight, heightSize)
                else -> desiredHeight
            }

            setMeasuredDimension(width, height)
        }

        public override fun onSizeChanged(width: Int, height: Int, oldwidth: Int, oldHeight: Int) {
            super.onSizeChanged(width, height, oldwidth, oldHeight)
            // The draw area excludes the padding. The internal layout must be recalculated after
            // it, on every size change.
            drawingModel.setupDrawArea(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
            drawingModel.recalculateInternalLayout()
        }

        override val view: View
            get() = this

        override fun setDarkTheme(isDarkTheme: Boolean) {}
    }
}
