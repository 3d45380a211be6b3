package presenter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import animation.ScrollObserver
import app.carousel.UiState
import app.subscription.SubscriptionViewFactory
import com.zenrolio.foundation.android.userinteraction.subscription.model.Feature
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import app.carousel.DataListener
import app.carousel.ItemsListener
import subscription.discount.DiscountView
import subscription.discount.ScrollableDiscountView
import subscription.discount.StandardSubscriptionView
import subscription.discount.WinBackSubscriptionView
import subscription.discount.items

/** One part of the paywall that builds its content view and follows the screen's state. */
interface ContentPresenter : SubscriptionViewFactory {
    fun setOnContentReadyListener(listener: () -> Unit)

    /** The app bar's height: the content starts below it. */
    fun setTopOffset(offset: Int)

    fun renderUiState(state: UiState) = Unit
}

/**
 * Builds the paywall's content for its type (the standard view with its features, the discount view with its
 * countdown, the win-back offer) and fans the content's scroll out through [onScrolled].
 */
class SubscriptionPresentersFactory(val config: SubscriptionConfig) {

    var onScrolled: (Int) -> Unit = {}

    private val presenter: ContentPresenter by lazy {
        when (val type = config.type) {
            is SubscriptionType.Standard -> ViewContentPresenter(StandardSubscriptionView(), type.featuresConfig.features.items()) { onScrolled(it) }
            is SubscriptionType.Discount -> ViewContentPresenter(DiscountView(), type.featuresConfig.features.items()) { onScrolled(it) }
            is SubscriptionType.WinBack -> ViewContentPresenter(WinBackSubscriptionView(), emptyList()) { onScrolled(it) }
        }
    }

    fun presenterFor(type: SubscriptionType): ContentPresenter = presenter

    /** The content is laid out: it reports its first scroll position. */
    fun onContentReady() = onScrolled(0)

    fun renderUiState(state: UiState) = presenterFor(config.type).renderUiState(state)
}

/**
 * What the content presenters share: the screen's listeners, and the top offset that pads the
 * scrolling [content]'s child.
 */
private abstract class ScrollingContentPresenter : ContentPresenter, ScrollObserver {

    protected var onContentReady: () -> Unit = {}
    protected var onTitleScroll: (Float) -> Unit = {}
    protected var onDiscountScroll: (Float) -> Unit = {}
    protected var content: ViewGroup? = null

    override fun setOnContentReadyListener(listener: () -> Unit) {
        onContentReady = listener
    }

    override fun setOnTitleScrollListener(listener: (Float) -> Unit) {
        onTitleScroll = listener
    }

    override fun setOnDiscountScrollListener(listener: (Float) -> Unit) {
        onDiscountScroll = listener
    }

    override fun setTopOffset(offset: Int) {
        content?.getChildAt(0)?.let { it.setPadding(it.paddingLeft, offset, it.paddingRight, it.paddingBottom) }
    }

    /** How far [scrollY] has gone through [extent], from 0 to 1. */
    protected fun progress(scrollY: Int, extent: Int) = (scrollY.toFloat() / extent).coerceIn(0f, 1f)
}

/**
 * The paywall's content, the first commit's StandardSubscriptionView, DiscountView or
 * WinBackSubscriptionView: its scroll fans out, the title fades in over the scroll up to the title's
 * position, the discount block reports how far it is scrolled up to the app bar's position, and its
 * features are bound once built (the win-back view has none of these: it does not scroll).
 */
private class ViewContentPresenter<V : ScrollableDiscountView>(
    private val view: V,
    private val features: List<Feature>,
    private val scrolled: (Int) -> Unit,
) : ScrollingContentPresenter() {

    private var titlePosition = -1
    private var appBarPosition = -1

    override fun renderUiState(state: UiState) = (view as? DataListener)?.onStateChanged(state) ?: Unit

    override fun createView(context: Context, container: FrameLayout, config: SubscriptionConfig): View {
        view.setScrollObserver { scrollY, _ ->
            view.onScrolled(scrollY)
            scrolled(scrollY)
            if (titlePosition > 0) onTitleScroll(progress(scrollY, titlePosition))
            if (appBarPosition > 0) onDiscountScroll(progress(scrollY, appBarPosition))
        }
        (view as? DataListener)?.onDataLoaded { titlePosition = it }
        (view as? DataListener)?.onResultReady { appBarPosition = it }
        return view.createView(context, container, config).also { root ->
            content = root as? ViewGroup
            (view as? ItemsListener)?.onItemsLoaded(features)
            root.post { onContentReady() }
        }
    }
}
