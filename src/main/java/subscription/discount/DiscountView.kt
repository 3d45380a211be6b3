/*
 * Builds a scrollable discount screen from a SubscriptionConfig of Discount type and keeps it in
 * step with scrolling, countdown ticks, loaded features and two scroll positions. createView
 * inflates the scroll container and fills a vertical wrapper with either the base or advanced
 * block plus the features section in the configured order. It also creates the DiscountBlockAction
 * that onScrolled forwards to. updateExpireText writes the remaining time and schedules a
 * DiscountBlockRunnable one second later. Two pairs of observable properties each hold a position,
 * where -1 means unknown, and a callback; whichever of a pair is set last delivers a known
 * position to the callback.
 */
package subscription.discount

import app.carousel.DataListener
import app.carousel.ItemsListener
import app.carousel.ValueChangeListener
import app.font.FontFamily
import app.text.FontLoader
import app.util.MiscUtils
import device.isTablet
import theme.ThemeAttributes.resolveTypeface
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.IncludeAdvancedDiscountBinding
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.IncludeBaseDiscountBinding
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.IncludeContentScrollableDiscountBinding
import com.zenrolio.foundation.android.userinteraction.subscription.model.DiscountBlockConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.Feature
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class DiscountView : ScrollableDiscountView, DataListener, ItemsListener {

    // Scrolling.
    private var scrollCallback: DiscountBlockAction? = null
    /**
     * Stored by setScrollObserver but copied into the root view only inside createView, so it must
     * be set before createView to reach that view.
     */
    private var scrollObserver: ValueChangeListener? = null
    /**
     * Written by DiscountBlockAction on each scroll as the container's top padding plus the scroll
     * position.
     */
    var contentPaddingTop = 0

    /**
     * Set by createView. Until then onItemsLoaded drops any features it receives.
     */
    private var featuresContainer: LinearLayout? = null

    override fun createView(
        context: Context,
        parent: FrameLayout?,
        config: SubscriptionConfig,
    ): View {
        // Throws ClassCastException for any other subscription type.
        val discountConfig = config.type as SubscriptionType.Discount

        val discountBinding = IncludeContentScrollableDiscountBinding
            .inflate(LayoutInflater.from(context), parent, false)

        // Copies the observer held right now; calling setScrollObserver later does not update this
        // root view.
        discountBinding.rootView.scrollObserver = scrollObserver

        val blockConfig = discountConfig.block
        val scrollView = discountBinding.rootView
        // Only a base block with a non-null image id replaces the scroll view's background image;
        // otherwise the view keeps its own value.
        if (blockConfig is DiscountBlockConfig.Base) {
            val backgroundImageId = blockConfig.backgroundImageResId
            if (backgroundImageId != null) {
                scrollView.backgroundImageResId = backgroundImageId
            }
        }

        // Each createView replaces the previous action, so onScrolled always drives the most
        // recently created view.
        scrollCallback = DiscountBlockAction(discountBinding, config, context, this)

        // Holds the block and the features section and is added to the content container only
        // after both are in place.
        val discountContentContainer = LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            orientation = LinearLayout.VERTICAL
        }

        when (blockConfig) {
            is DiscountBlockConfig.Base -> {
                val baseBinding = IncludeBaseDiscountBinding.inflate(
                    LayoutInflater.from(discountContentContainer.context),
                    discountContentContainer,
                    false,
                ).apply {
                    discountContentContainer.addView(root)
                }

                with(baseBinding.discountLabelText) {
                    typeface = FontLoader.load(context, resolveTypeface(context, R.attr.themeFontMediumRegular), FontFamily.Variable)
                    // The discount value is formatted into the shared title string.
                    text = context.getString(R.string.subscription_discount_title, blockConfig.discount)
                }

                with(baseBinding.discountPriceText) {
                    // Starts the countdown on the price text.
                    updateExpireText(blockConfig, this)
                }
            }
            is DiscountBlockConfig.Advanced -> {
                val advancedBinding = IncludeAdvancedDiscountBinding.inflate(
                    LayoutInflater.from(discountContentContainer.context),
                    discountContentContainer,
                    false,
                ).apply {
                    discountContentContainer.addView(root)
                }

                // Non-blank campaign text wins; null, empty or whitespace-only text falls back to
                // the formatted discount title.
                advancedBinding.titleText.text = when {
                    !blockConfig.campaignText.isNullOrBlank() -> blockConfig.campaignText!!
                    else -> context.getString(R.string.subscription_discount_title, blockConfig.discount)
                }

                val discountImage = advancedBinding.discountImage.apply {
                    val isTablet = isTablet(context)
                    // Cropping and the negative horizontal padding apply only on phones.
                    if (!isTablet) {
                        cropToPadding = true
                        setPadding(-1, 0, -1, 0)
                    }

                    setImageResource(blockConfig.campaignImageResId)
                    alpha = blockConfig.campaignImageAlpha
                }

                // The layout listener on the title is registered only on phones.
                if (!isTablet(context)) {
                    with(advancedBinding.titleText) {
                        viewTreeObserver.addOnGlobalLayoutListener(
                            DiscountBlockLayoutListener(this, this@DiscountView, advancedBinding),
                        )
                    }
                }

                val campaignExpiryBackgroundColor = blockConfig.expiryBackgroundColor
                val campaignExpiryTextColor = blockConfig.expiryTextColor

                with(advancedBinding.badgeContainer) {
                    setBackgroundColor(campaignExpiryBackgroundColor)
                }

                with(advancedBinding.iconImage) {
                    // The icon gets the expiry text color both as a color filter and as a tint
                    // list.
                    setColorFilter(campaignExpiryTextColor, PorterDuff.Mode.SRC_IN)
                    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(campaignExpiryTextColor))
                }

                advancedBinding.badgeText.setTextColor(campaignExpiryTextColor)

                // Rounds only the image's top corners. It also replaces the badge's plain color
                // background with a shape of the same color whose bottom corners are rounded,
                // since RoundRectShape radii 4 to 7 are the bottom-right and bottom-left x and y
                // pairs.
                fun applyRoundedCorners(radius: Float) {
                    discountImage.shapeAppearanceModel = ShapeAppearanceModel.Builder()
                        .setTopLeftCorner(CornerFamily.ROUNDED, radius)
                        .setTopRightCorner(CornerFamily.ROUNDED, radius)
                        .build()

                    val radii = FloatArray(8)
                    radii[4] = radius
                    radii[5] = radius
                    radii[6] = radius
                    radii[7] = radius

                    val shape = ShapeDrawable(RoundRectShape(radii, null, null))
                    shape.paint.color = campaignExpiryBackgroundColor

                    with(advancedBinding.badgeContainer) {
                        background = shape
                    }

                    // Configuration orientation 2 is landscape. Only then are the image and badge
                    // given the same fixed width, so a portrait tablet gets rounded corners but
                    // keeps its widths.
                    val isLandscape = context.resources.configuration.orientation == 2

                    if (isLandscape) {
                        val layoutParams = discountImage.layoutParams.apply {
                            val maxImageWidth = 360f
                            // Image and badge use the same MiscUtils.toPixels(360f, 1) width so
                            // their edges line up.
                            width = MiscUtils.toPixels(maxImageWidth, 1)
                        }

                        discountImage.layoutParams = layoutParams

                        val badgeLayoutParams = advancedBinding.badgeContainer.layoutParams.apply {
                            val maxBadgeWidth = 360f
                            width = MiscUtils.toPixels(maxBadgeWidth, 1)
                        }

                        advancedBinding.badgeContainer.layoutParams = badgeLayoutParams

                    }
                }

                val isTablet = isTablet(context)
                val isLandscapeOrientation = context.resources.configuration.orientation == 2
                // Corners are rounded on tablets or in landscape; a portrait phone keeps square
                // corners.
                if (isTablet || isLandscapeOrientation) {
                    // Uses the system display metrics, so 16 dp at density 2.0 gives a 32 pixel
                    // radius.
                    val radius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        Resources.getSystem().displayMetrics,
                    )
                    applyRoundedCorners(radius)
                }

                with(advancedBinding.badgeText) {
                    updateExpireText(blockConfig, this)
                }
            }
        }

        // featuresFirst only swaps the order of the two calls. In both branches
        // inflateFeaturesLayout gets the feature item count, and its result becomes
        // featuresContainer for onItemsLoaded.
        if (discountConfig.featuresFirst) {
            addFeaturesSection(discountContentContainer, discountConfig)

            val featureLayout = discountConfig.featuresConfig.features.items().size

            featuresContainer = inflateFeaturesLayout(
                discountContentContainer,
                featureLayout,
            )
        } else {
            val featureLayout = discountConfig.featuresConfig.features.items().size

            featuresContainer = inflateFeaturesLayout(
                discountContentContainer,
                featureLayout,
            )
            addFeaturesSection(discountContentContainer, discountConfig)
        }

        // The wrapper is attached only after all its sections have been added.
        discountBinding.contentContainer.addView(discountContentContainer)

        // Returns the scroll view root, not the wrapper.
        return discountBinding.rootView
    }

    override fun setScrollObserver(scrollObserver: ValueChangeListener) {
        this.scrollObserver = scrollObserver
    }

    override fun onScrolled(scrollPosition: Int) {
        // Does nothing until createView has made an action.
        scrollCallback?.let { it(scrollPosition) }
    }

    // Title scroll position
    val titleScrollPositionProperty: ObservableProperty<Int> = TitleScrollPositionObserver(
        initialValue = -1
    )
    /**
     * Holds the callback for the title position; paired with titleScrollPositionProperty through
     * PROPERTIES[1] and PROPERTIES[0].
     */
    private val onTitleScrollPositionReadyProperty = OnTitleScrollPositionReadyObserver(
        initialValue = null
    )
    /**
     * If the title position is already known, storing the dispatcher invokes it at once with that
     * position; passing null clears it.
     */
    override fun onDataLoaded(dispatcher: ((Int) -> Unit)?) {
        onTitleScrollPositionReadyProperty.setValue(
            thisRef = this,
            property = PROPERTIES[1],
            value = dispatcher,
        )
    }

    // App bar scroll position
    val appBarScrollPositionProperty: ObservableProperty<Int> = AppBarScrollPositionObserver(
        initialValue = -1
    )

    /**
     * Holds the callback for the app bar position, indexed by PROPERTIES[3] and paired with
     * PROPERTIES[2].
     */
    private val onAppBarScrollPositionReadyProperty = OnAppBarScrollPositionReadyObserver(
        initialValue = null
    )

    /**
     * Features that arrive before createView are ignored, not queued.
     */
    override fun onItemsLoaded(features: List<Feature>) {
        featuresContainer?.let {
            bindFeatures(
                it,
                features,
            )
        }
    }

    /**
     * Mirrors onDataLoaded for the app bar: a known app bar position is delivered to the new
     * callback at once.
     */
    override fun onResultReady(result: ((Int) -> Unit)?) {
        onAppBarScrollPositionReadyProperty.setValue(
            thisRef = this,
            property = PROPERTIES[3],
            value = result,
        )
    }

    /**
     * Remaining time is the end date minus the current time in milliseconds. For example, 90061000
     * ms gives 1 day 1 h 1 min 1 s and uses the plural form chosen by 1. Under one day it uses the
     * expiry string with hours, minutes and seconds, and at zero or below it shows 0, 0, 0.
     */
    fun updateExpireText(
        config: DiscountBlockConfig,
        textView: TextView,
    ) {
        val remainingTime = config.endDate.time - System.currentTimeMillis()
        val text = if (remainingTime <= 0) {
            textView.context.getString(R.string.subscription_periodic_sale_expired, 0, 0, 0)
        } else {
            remainingTime.toDuration(DurationUnit.MILLISECONDS).toComponents { days, hours, minutes, seconds, _ ->
                if (days > 0) {
                    textView.resources.getQuantityString(R.plurals.subscription_periodic_sale_expire, days.toInt(), days, hours, minutes, seconds)
                } else {
                    textView.context.getString(R.string.subscription_periodic_sale_expired, hours, minutes, seconds)
                }
            }
        }
        textView.text = text

        // A view's handler is available only while it is attached, so an unattached view defers
        // the same one-second post to CountdownAttachListener. Each call schedules exactly one
        // more tick.
        if (ViewCompat.isAttachedToWindow(textView)) {
            textView.handler.postDelayed(DiscountBlockRunnable(textView, this, config, textView), 1.seconds.inWholeMilliseconds)
        } else {
            textView.addOnAttachStateChangeListener(CountdownAttachListener(textView, textView, this, config, textView))
        }
    }

    /**
     * Runs after every set of the title position. Any value except -1 is passed to the stored
     * callback, if one is present.
     */
    private inner class TitleScrollPositionObserver(initialValue: Int) :
        ObservableProperty<Int>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            if (newValue != -1) {
                val onReady = onTitleScrollPositionReadyProperty.getValue(
                    thisRef = this@DiscountView,
                    property = PROPERTIES[1],
                )
                onReady?.invoke(newValue)
            }
        }
    }

    /**
     * Runs after every set of the title callback and invokes a non-null callback only when the
     * title position is not -1.
     */
    private inner class OnTitleScrollPositionReadyObserver(initialValue: ((Int) -> Unit)?) :
        ObservableProperty<((Int) -> Unit)?>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: ((Int) -> Unit)?,
            newValue: ((Int) -> Unit)?,
        ) {
            if (titleScrollPositionProperty.getValue(
                    thisRef = this@DiscountView,
                    property = PROPERTIES[0],
                ) != -1
            ) {
                newValue?.invoke(
                    titleScrollPositionProperty.getValue(
                        thisRef = this@DiscountView,
                        property = PROPERTIES[0],
                    )
                )
            }
        }
    }

    /**
     * Same rule as the title observer, but for the app bar position and its callback.
     */
    private inner class AppBarScrollPositionObserver(initialValue: Int) : ObservableProperty<Int>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            if (newValue != -1) {
                val onReady = onAppBarScrollPositionReadyProperty.getValue(
                    thisRef = this@DiscountView,
                    property = PROPERTIES[3],
                )

                onReady?.invoke(newValue)
            }
        }
    }

    /**
     * Invokes a newly set app bar callback only when the app bar position is not -1.
     */
    private inner class OnAppBarScrollPositionReadyObserver(initialValue: ((Int) -> Unit)?) : ObservableProperty<((Int) -> Unit)?>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: ((Int) -> Unit)?, newValue: ((Int) -> Unit)?) {
            if (appBarScrollPositionProperty.getValue(this@DiscountView, PROPERTIES[2]) != -1) {
                newValue?.invoke(appBarScrollPositionProperty.getValue(this@DiscountView, PROPERTIES[2]))

            }
        }
    }

    companion object {
        /**
         * Property descriptors handed to the observable properties' getValue and setValue: 0 is
         * titleScrollPosition, 1 onTitleScrollPositionReady, 2 appBarScrollPosition and 3
         * onAppBarScrollPositionReady. None of the afterChange overrides read the descriptor.
         */
        @JvmField
        val PROPERTIES = arrayOf<KProperty<*>>(
            MiscUtils.mutableProperty(DiscountView::class.java, "titleScrollPosition", "getTitleScrollPosition()I", 0),
            MiscUtils.mutableProperty(DiscountView::class.java, "onTitleScrollPositionReady", "getOnTitleScrollPositionReady()Lkotlin/jvm/functions/Function1;", 0),
            MiscUtils.mutableProperty(DiscountView::class.java, "appBarScrollPosition", "getAppBarScrollPosition()I", 0),
            MiscUtils.mutableProperty(DiscountView::class.java, "onAppBarScrollPositionReady", "getOnAppBarScrollPositionReady()Lkotlin/jvm/functions/Function1;", 0),
        )
    }
}
