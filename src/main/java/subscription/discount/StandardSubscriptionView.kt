/*
 * Builds the scrollable standard subscription page. createView inflates a scrolling root and, in
 * portrait only, adds an app image, title and subtitle. It then places the features section and
 * the feature list container in the order that featuresFirst selects, and attaches a
 * LayoutWidthFitter. Scroll positions move the background image. Feature items arrive later and
 * are bound into featureContainer. The title scroll position and the callback that consumes it may
 * arrive in either order, and two observable properties deliver the position once both are
 * present.
 */
package subscription.discount

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.view.isVisible
import app.carousel.DataListener
import app.carousel.ItemsListener
import app.carousel.UiState
import app.carousel.ValueChangeListener
import app.font.FontFamily
import app.text.FontLoader
import theme.ThemeAttributes
import app.util.MiscUtils
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.IncludeAppImageBinding
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.IncludeContentScrollableStandardBinding
import com.zenrolio.foundation.android.userinteraction.subscription.model.Dimension
import com.zenrolio.foundation.android.userinteraction.subscription.model.Feature
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import kotlin.properties.Delegates

internal class StandardSubscriptionView : ScrollableDiscountView, DataListener, ItemsListener {

    /**
     * Must be set before createView, because it is copied into the root view only while the view
     * is being created.
     */
    private var scrollObserver: ValueChangeListener? = null

    /**
     * Read by LayoutWidthFitter; it is null until createView inflates the feature list.
     */
    var featureContainer: LinearLayout? = null

    override fun setScrollObserver(scrollObserver: ValueChangeListener) {
        this.scrollObserver = scrollObserver
    }

    override fun createView(context: Context, parent: FrameLayout?, config: SubscriptionConfig): View {
        // The cast throws ClassCastException when the config holds any other subscription type.
        val type = config.type as SubscriptionType.Standard

        val binding = IncludeContentScrollableStandardBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.include_content_scrollable_standard, parent, false
            )
        ).apply {
            rootView.scrollObserver = scrollObserver
            type.backgroundImageResId?.let {
                rootView.backgroundImageResId = it
            }
        }

        // The position is negated so the background moves against the scroll: position 120 puts
        // the image at -120.
        onScroll = {
            binding.rootView.backgroundImagePosition = -it
        }

        val container = LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
        }

        // The landscape layout leaves out the whole image and title header.
        when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // Nothing added
            }

            else -> {
                val imageView = LayoutInflater.from(container.context)
                    .inflate(R.layout.include_app_image, container, false).also {
                        container.addView(it)
                    }
                val appImageBinding = IncludeAppImageBinding.bind(imageView)

                with(appImageBinding) {

                    appImage.apply {
                        setImageResource(type.image.resId)
                        layoutParams = layoutParams.apply {
                            // Fixed sizes are converted from dp through MiscUtils.dipToPixels.
                            // WrapContent maps to the platform WRAP_CONTENT constant.
                            height = when (val height = type.image.height) {
                                is Dimension.Fixed -> MiscUtils.dipToPixels(height.size, 1)
                                is Dimension.WrapContent -> ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            width = when (val width = type.image.width) {
                                is Dimension.Fixed -> MiscUtils.dipToPixels(width.size, 1)
                                is Dimension.WrapContent -> ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                        }
                    }

                    val appName = type.title.buildTitle(container.context)
                    appTitleText.apply {
                        text = appName
                        viewTreeObserver.addOnGlobalLayoutListener(
                            AppImageLayoutListener(
                                this,
                                this@StandardSubscriptionView,
                                appImageBinding,
                            )
                        )
                    }

                    appSubtitleText.apply {
                        // Hidden when no subtitle resource is given; the text is set only when one
                        // exists.
                        isVisible = type.subtitleResId != null
                        type.subtitleResId?.let { setText(it) }
                        typeface = FontLoader.load(
                            context = container.context,
                            typeface = ThemeAttributes.resolveTypeface(
                                container.context, R.attr.sub_fontBody
                            ),
                            fontFamily = FontFamily.regular
                        )
                    }
                }
            }
        }

        // featuresFirst puts the features section above the feature list. Otherwise the list comes
        // first, preceded in portrait by a 16 dp spacer.
        if (type.featuresFirst) {
            addFeaturesSection(container, config.type)
            featureContainer = inflateFeaturesLayout(
                container,
                type.featuresConfig.features.items().size
            )
        } else {
            when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    // Nothing added
                }

                else -> {
                    Space(container.context).also {
                        container.addView(
                            it,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                MiscUtils.dipToPixels(16, 1)
                            )
                        )
                    }
                }
            }

            featureContainer = inflateFeaturesLayout(
                container,
                type.featuresConfig.features.items().size
            )

            addFeaturesSection(container, config.type)
        }

        // The same container is passed as both the observed view and the measured parent, so the
        // listener is removed from the same tree observer it was added to.
        container.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutWidthFitter(
                container,
                container,
                this
            )
        )

        // The built column goes inside the inflated content container, and the binding's root is
        // returned as the page view.
        binding.contentContainer.addView(container)
        return binding.root
    }

    override fun onScrolled(position: Int) {
        onScroll?.invoke(position)
    }

    /**
     * Assigning the property fires its observer at once if titleScrollPosition is already known.
     */
    override fun onDataLoaded(data: ((Int) -> Unit)?) {
        onTitleScrollPositionReady = data
    }

    override fun onItemsLoaded(features: List<Feature>) {
        // Feature lists that arrive before createView are ignored, because featureContainer is
        // still null.
        featureContainer?.also {
            bindFeatures(
                it,
                features,
            )
        }
    }

    /**
     * Intentionally empty; state changes do not affect this page.
     */
    override fun onStateChanged(state: UiState) {}

    var onScroll: ((Int) -> Unit)? = null

    /**
     * If the position 300 is stored first, nothing fires until this callback is set, and then the
     * callback receives 300.
     */
    var onTitleScrollPositionReady: ((Int) -> Unit)? by Delegates.observable(null) { _, _, newValue ->
        if (titleScrollPosition != -1) {
            newValue?.invoke(titleScrollPosition)
        }
    }

    /**
     * -1 means the position is not known yet. Once the callback exists, every later non -1 value
     * is delivered again.
     */
    var titleScrollPosition by Delegates.observable(-1) { _, _, newValue ->
        if (newValue != -1) {
            onTitleScrollPositionReady?.invoke(newValue)
        }
    }
}
