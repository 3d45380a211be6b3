package presenter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import animation.ScrollObserver
import app.carousel.UiState
import app.subscription.SubscriptionViewFactory
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.model.Feature
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import app.carousel.DataListener
import app.carousel.ItemsListener
import subscription.discount.DiscountView
import subscription.discount.ScrollableDiscountView
import subscription.discount.StandardSubscriptionView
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
            is SubscriptionType.WinBack -> WinBackContentPresenter { onScrolled(it) }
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
 * The content of the standard and discount paywalls, the first commit's StandardSubscriptionView and
 * DiscountView: its scroll fans out, the title fades in over the scroll up to the title's position,
 * the discount block reports how far it is scrolled up to the app bar's position, and its features
 * are bound once built.
 */
private class ViewContentPresenter<V>(
    private val view: V,
    private val features: List<Feature>,
    private val scrolled: (Int) -> Unit,
) : ScrollingContentPresenter() where V : ScrollableDiscountView, V : DataListener, V : ItemsListener {

    private var titlePosition = -1
    private var appBarPosition = -1

    override fun renderUiState(state: UiState) = view.onStateChanged(state)

    override fun createView(context: Context, container: FrameLayout, config: SubscriptionConfig): View {
        view.setScrollObserver { scrollY, _ ->
            view.onScrolled(scrollY)
            scrolled(scrollY)
            if (titlePosition > 0) onTitleScroll(progress(scrollY, titlePosition))
            if (appBarPosition > 0) onDiscountScroll(progress(scrollY, appBarPosition))
        }
        view.onDataLoaded { titlePosition = it }
        view.onResultReady { appBarPosition = it }
        return view.createView(context, container, config).also { root ->
            content = root as? ViewGroup
            view.onItemsLoaded(features)
            root.post { onContentReady() }
        }
    }
}

/** The win-back paywall's scrolling content: its discount, then its feature strings. */
private class WinBackContentPresenter(private val scrolled: (Int) -> Unit) : ScrollingContentPresenter() {

    private var header: View? = null

    override fun createView(context: Context, container: FrameLayout, config: SubscriptionConfig): View {
        val type = config.type as SubscriptionType.WinBack
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, 0, padding, padding)
        }
        header = text(context, context.getString(R.string.subscription_discount_title, type.discount), 40f).apply {
            paint.isFakeBoldText = true
        }.also { column.addView(it) }
        type.featuresResIds.forEach { column.addView(text(context, context.getText(it), 16f)) }

        return ScrollView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(column)
            content = this
            setOnScrollChangeListener { _, _, scrollY, _, _ -> onScroll(scrollY) }
            post { onContentReady() }
        }
    }

    private fun onScroll(scrollY: Int) {
        scrolled(scrollY)
        val headerHeight = header?.height?.takeIf { it > 0 } ?: return
        val progress = progress(scrollY, headerHeight)
        onTitleScroll(progress)
        onDiscountScroll(progress)
    }

    private fun text(context: Context, value: CharSequence, sizeSp: Float) = TextView(context).apply {
        text = value
        textSize = sizeSp
        gravity = Gravity.CENTER_HORIZONTAL
    }
}
