package presenter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import animation.ScrollObserver
import app.carousel.UiState
import app.subscription.SubscriptionViewFactory
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.model.DiscountBlockConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import subscription.discount.StandardSubscriptionView
import subscription.discount.bindFeatures
import subscription.discount.inflateFeaturesLayout
import subscription.discount.items
import java.util.concurrent.TimeUnit

/** One part of the paywall that builds its content view and follows the screen's state. */
interface ContentPresenter : SubscriptionViewFactory {
    fun setOnContentReadyListener(listener: () -> Unit)

    /** The app bar's height: the content starts below it. */
    fun setTopOffset(offset: Int)

    fun renderUiState(state: UiState) = Unit
}

/**
 * Builds the paywall's content for its type (the standard view with its features, the discount block with its
 * countdown, the win-back offer) and fans the content's scroll out through [onScrolled].
 */
class SubscriptionPresentersFactory(val config: SubscriptionConfig) {

    var onScrolled: (Int) -> Unit = {}

    private val presenter: ContentPresenter by lazy {
        if (config.type is SubscriptionType.Standard) StandardContentPresenter { onScrolled(it) } else ScrollingContentPresenter { onScrolled(it) }
    }

    fun presenterFor(type: SubscriptionType): ContentPresenter = presenter

    /** The content is laid out: it reports its first scroll position. */
    fun onContentReady() = onScrolled(0)

    fun renderUiState(state: UiState) = presenterFor(config.type).renderUiState(state)
}

/**
 * The standard paywall's content, StandardSubscriptionView (the app image, title and subtitle, then
 * the features): its scroll fans out, and the title fades in over the scroll up to the subtitle's bottom.
 */
private class StandardContentPresenter(private val scrolled: (Int) -> Unit) : ContentPresenter, ScrollObserver {

    private val view = StandardSubscriptionView()
    private var onContentReady: () -> Unit = {}
    private var onTitleScroll: (Float) -> Unit = {}
    private var titleBottom = -1
    private var content: View? = null

    override fun setOnContentReadyListener(listener: () -> Unit) {
        onContentReady = listener
    }

    override fun setOnTitleScrollListener(listener: (Float) -> Unit) {
        onTitleScroll = listener
    }

    override fun setOnDiscountScrollListener(listener: (Float) -> Unit) = Unit

    override fun setTopOffset(offset: Int) {
        (content as? ViewGroup)?.getChildAt(0)?.let { it.setPadding(it.paddingLeft, offset, it.paddingRight, it.paddingBottom) }
    }

    override fun renderUiState(state: UiState) = view.onStateChanged(state)

    override fun createView(context: Context, container: FrameLayout, config: SubscriptionConfig): View {
        view.setScrollObserver { scrollY, _ ->
            view.onScrolled(scrollY)
            scrolled(scrollY)
            if (titleBottom > 0) onTitleScroll((scrollY.toFloat() / titleBottom).coerceIn(0f, 1f))
        }
        view.onDataLoaded { titleBottom = it }
        return view.createView(context, container, config).also { root ->
            content = root
            view.onItemsLoaded((config.type as SubscriptionType.Standard).featuresConfig.features.items())
            root.post { onContentReady() }
        }
    }
}

/** The discount paywalls' scrolling content: the discount block for the type, then the features. */
private class ScrollingContentPresenter(private val scrolled: (Int) -> Unit) : ContentPresenter, ScrollObserver {

    private var onContentReady: () -> Unit = {}
    private var onTitleScroll: (Float) -> Unit = {}
    private var onDiscountScroll: (Float) -> Unit = {}
    private var scrollView: ScrollView? = null
    private var header: View? = null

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
        scrollView?.getChildAt(0)?.let { it.setPadding(it.paddingLeft, offset, it.paddingRight, it.paddingBottom) }
    }

    override fun createView(context: Context, container: FrameLayout, config: SubscriptionConfig): View {
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, 0, padding, padding)
        }
        header = when (val type = config.type) {
            is SubscriptionType.Standard -> null

            is SubscriptionType.Discount -> discountBlock(context, type.block.discount, type.block).also { content.addView(it) }

            is SubscriptionType.WinBack -> discountBlock(context, type.discount, null).also { content.addView(it) }
        }
        (config.type as? SubscriptionType.Discount)?.featuresConfig?.features?.items()?.let { bindFeatures(inflateFeaturesLayout(content, it.size), it) }
        (config.type as? SubscriptionType.WinBack)?.featuresResIds?.forEach { content.addView(text(context, context.getText(it), 16f)) }

        return ScrollView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(content)
            scrollView = this
            setOnScrollChangeListener { _, _, scrollY, _, _ -> onScroll(scrollY) }
            post { onContentReady() }
        }
    }

    private fun onScroll(scrollY: Int) {
        scrolled(scrollY)
        val headerHeight = header?.height?.takeIf { it > 0 } ?: return
        val progress = (scrollY.toFloat() / headerHeight).coerceIn(0f, 1f)
        onTitleScroll(progress)
        onDiscountScroll(progress)
    }

    /** The discount and, for a block with an end date, a countdown to it, ticking each second. */
    private fun discountBlock(context: Context, discount: Int, block: DiscountBlockConfig?) = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        (block as? DiscountBlockConfig.Advanced)?.let { advanced ->
            setBackgroundColor(advanced.expiryBackgroundColor)
            addView(ImageView(context).apply { setImageResource(advanced.campaignImageResId); alpha = advanced.campaignImageAlpha })
            advanced.campaignText?.let { addView(text(context, it, 18f).apply { setTextColor(advanced.expiryTextColor) }) }
        }
        addView(text(context, context.getString(R.string.paywall_plan_discount, discount), 40f).apply {
            paint.isFakeBoldText = true
            setTextColor((block as? DiscountBlockConfig.Advanced)?.expiryTextColor ?: Color.parseColor("#E92F55"))
        })
        if (block != null) {
            val countdown = text(context, "", 18f).apply {
                (block as? DiscountBlockConfig.Advanced)?.let { setTextColor(it.expiryTextColor) }
            }
            addView(countdown)
            val tick = object : Runnable {
                override fun run() {
                    val left = (block.endDate.time - System.currentTimeMillis()).coerceAtLeast(0)
                    countdown.text = context.getString(R.string.paywall_discount_ends, formatCountdown(left))
                    if (left > 0 && countdown.isAttachedToWindow) countdown.postDelayed(this, 1000)
                }
            }
            countdown.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) = tick.run()
                override fun onViewDetachedFromWindow(view: View) {
                    view.removeCallbacks(tick)
                }
            })
            tick.run()
        }
    }

    private fun text(context: Context, value: CharSequence, sizeSp: Float) = TextView(context).apply {
        text = value
        textSize = sizeSp
        gravity = Gravity.CENTER_HORIZONTAL
    }

}

/** Days, then hours:minutes:seconds: 1d 02:03:04, or 02:03:04 under a day. */
internal fun formatCountdown(millis: Long): String {
    val days = TimeUnit.MILLISECONDS.toDays(millis)
    val hours = TimeUnit.MILLISECONDS.toHours(millis) % 24
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
    val time = "%02d:%02d:%02d".format(hours, minutes, seconds)
    return if (days > 0) "${days}d $time" else time
}
