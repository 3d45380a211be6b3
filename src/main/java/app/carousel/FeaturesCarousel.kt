/*
 * A horizontally paging carousel of feature cards built on a ViewPager2, with neighbouring cards
 * peeking in at the sides and a TabLayout of page indicators. The constructor inflates the layout
 * and wires the pager to a FeatureAdapter. It turns off clipping so pages beside the centred one
 * stay visible, and pads the pager's inner RecyclerView so the centred card takes about 65% of the
 * screen width. Callers pass data through setFeatures. Card height is measured once by an
 * ItemHeightMeasurer from the tallest title and summary, then shared by every later card.
 */
package app.carousel

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.Layout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bindingdelegate.ViewBindings
import com.zenrolio.foundation.android.userinteraction.TextValueFormatter
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewStandardFeaturesCarouselBinding
import com.zenrolio.foundation.android.userinteraction.subscription.model.Feature
import com.zenrolio.foundation.android.userinteraction.subscription.view.AttachedLifecycleObserver
import com.google.android.material.tabs.TabLayoutMediator
import fonts.FontFamily
import iteration.ViewFinder
import metrics.DimensionConverter
import pager.PagePeekTransformer
import rounding.DimensionRounder
import app.text.layout.TextLayoutBuilder
import theme.ThemeAttributes
import ui.FontLoader
import viewbinding.ViewBindingInflater
import viewgroup.ViewPager2ChildWrapper

class FeaturesCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * The supplier with kind 0 creates a FeatureAdapter, which is why the getter below can cast
     * the value.
     */
    private val adapterLazy = FontLoader.lazyValue(ResourceSupplier(context, 0))
    internal val adapter: FeatureAdapter
        get() = adapterLazy.value as FeatureAdapter

    /**
     * bind(this) looks up children inflated in init, so binding must not be read before the
     * inflate call there.
     */
    internal val binding by ViewBindings.viewBinding(this) {
        ViewBindingInflater(ViewStandardFeaturesCarouselBinding::class.java).bind(this)
    }

    internal val sidePadding: Int
    private val layoutHelper: AutoScrollRunnable

    init {
        // Inflates the carousel layout with this view as parent and attaches it; this must come
        // before the first use of binding.
        checkNotNull(LayoutInflater.from(context).inflate(2131624180, this, true))

        // With clipping off here, on the inner RecyclerView below, and with its padding, cards
        // beside the centred one are drawn in the padding area instead of being cut off.
        clipToPadding = false
        clipChildren = false

        binding.apply {
            viewPager.adapter = adapter
            // Keeps three pages on each side laid out, so peeking neighbours already exist when
            // they slide into view.
            viewPager.offscreenPageLimit = 3
            viewPager.setPageTransformer(PagePeekTransformer(DimensionConverter.toPixels(16, 1)))
            (ViewFinder.firstItem(ViewPager2ChildWrapper(viewPager)) as? RecyclerView)?.apply {
                setClipToPadding(false)
                setClipChildren(false)

                // Removes the over-scroll glow at the first and last page.
                setOverScrollMode(View.OVER_SCROLL_NEVER)
            }

            // The listener is only added on API 29 and later, the level where system gesture
            // exclusion exists.
            if (Build.VERSION.SDK_INT >= 29) {
                viewPager.viewTreeObserver.addOnGlobalLayoutListener(
                    GestureExclusionListener(viewPager, this)
                )
            }
        }

        // Bounds for the centred card width, in whatever pixels DimensionConverter.toPixels
        // returns.
        val minSidePadding = DimensionConverter.toPixels(280, 1)
        val maxSidePadding = DimensionConverter.toPixels(330, 1)

        val widthPixels = context.resources.displayMetrics.widthPixels
        // The card width is 65% of the screen clamped to those bounds, and each side gets half of
        // what is left. Example: a 1080px screen gives 702; if the bounds were 840 to 990 it
        // becomes 840, so sidePadding is (1080 - 840) / 2 = 120.
        sidePadding = (widthPixels * 0.65).toInt()
            .coerceIn(minSidePadding, maxSidePadding)
            .let { padding -> (widthPixels - padding) / 2 }

        (ViewFinder.firstItem(ViewPager2ChildWrapper(binding.viewPager)) as? RecyclerView)
            ?.apply {
                // Horizontal padding on the inner RecyclerView centres the current card; top and
                // bottom padding stay as they were.
                setPadding(sidePadding, paddingTop, sidePadding, paddingBottom)
            }

        // Links the tabs to the pager so there is one tab per page and the selection follows
        // scrolling; the empty lambda leaves each tab without text or icon.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { _, _ -> }.attach()

        layoutHelper = AutoScrollRunnable(this)
    }

    /**
     * Rebinds every position for the new list.
     */
    fun setFeatures(features: List<Feature>) {
        // measuredHeight is left as it is, so cards keep the height worked out for the earlier
        // list.
        adapter.features = features
        adapter.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If no lifecycle owner is found for this view, no observer is registered.
        ThemeAttributes.findLifecycleOwner(this)?.apply {
            lifecycle.a(AttachedLifecycleObserver(this@FeaturesCarousel, this))
        }
    }

    /**
     * The decision uses the display height, not h, so every size change gives the same result;
     * this method only ever sets the tabs to GONE.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val displayMetrics = context.resources.displayMetrics
        // The tabs are hidden on screens lower than 720dp
        if (DimensionRounder.round(
                ThemeAttributes.pxToDp(displayMetrics.heightPixels, Resources.getSystem().displayMetrics)
            ) < 720 ||
            ThemeAttributes.isLandscape(context)
        ) {
            // requestLayout lets the constraint layout reflow without the tab row.
            binding.tabLayout.visibility = View.GONE
            requestLayout()
        }
    }

    /**
     * Binds a list of Feature items to card views. measuredHeight starts at 0, meaning no card
     * height has been measured yet; ItemHeightMeasurer fills it in and later holders reuse it.
     */
    class FeatureAdapter(
        private val context: Context
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var measuredHeight: Int = 0
        var features: List<Feature> = emptyList()

        /**
         * Resolved once from the theme; used as the icon when a feature has a badge but no icon of
         * its own.
         */
        private val defaultIcon = ThemeAttributes.resolveResourceId(context, 2130969852)

        override fun getItemCount(): Int = features.size
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            LayoutInflater.from(parent.context).inflate(
                R.layout.scts_carousel_card,
                parent,
                false
            ).apply {
                val vh = FeatureViewHolder(this)
                // Clips the card's content to its outline, so children follow the background's
                // shape.
                clipToOutline = true

                val adapterContext = this@FeatureAdapter.context
                // The title font comes from a theme attribute and is turned into a typeface for
                // the TITLE family.
                val typeface = ThemeAttributes.resolveFont(adapterContext, 2130969859)
                vh.title.typeface = FontLoader.createTypeface(adapterContext, typeface, FontFamily.TITLE)

                val container = vh.container
                val height = this@FeatureAdapter.measuredHeight
                // 0 means not yet measured: the container is sized after its first layout, when
                // its width is known. Holders created in that window each add a listener, but only
                // the first to run does the measuring.
                if (height == 0) {
                    container.viewTreeObserver.addOnGlobalLayoutListener(
                        ItemHeightMeasurer(
                            container, this@FeatureAdapter, vh
                        )
                    )
                } else {
                    // Holders created after measuring take the stored height at once and skip the
                    // layout pass.
                    container.layoutParams.height = height
                    container.requestLayout()
                }

                return vh
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as FeatureViewHolder).apply {
                val feature = features[position]
                TextValueFormatter.bind(this.title, feature.title)
                TextValueFormatter.bind(this.description, feature.summary)

                val iconView = this@apply.icon
                val badgeView = this@apply.badge
                val badge = feature.badge
                val icon = feature.icon
                // With both badge and icon 0, the badge is hidden and the icon cleared.
                when {
                    // A badge keeps an icon shown, falling back to defaultIcon when the feature
                    // has none.
                    badge != 0 -> {
                        badgeView.visibility = View.VISIBLE
                        badgeView.setImageResource(badge)
                        if (icon != 0) {
                            iconView.setImageResource(icon)
                        } else {
                            iconView.setImageResource(defaultIcon)
                        }
                    }

                    icon != 0 -> {
                        badgeView.visibility = View.GONE
                        iconView.setImageResource(icon)
                    }

                    else -> {
                        badgeView.visibility = View.GONE
                        iconView.setImageDrawable(null)
                    }
                }

                val background = feature.background
                // With background 0 nothing is set, so a recycled holder keeps whatever background
                // its last item gave it.
                if (background != 0) {
                    this@apply.background.setBackgroundResource(background)
                }
            }
        }

        /**
         * background and container are looked up by the same id, so both fields point at one view.
         */
        inner class FeatureViewHolder(root: View) : RecyclerView.ViewHolder(root) {
            val title: TextView = root.findViewById(R.id.title)
            val description: TextView = root.findViewById(R.id.description)
            val badge: ImageView = root.findViewById(R.id.badge)
            val icon: ImageView = root.findViewById(R.id.icon)
            val container: View = root.findViewById(R.id.container)
            val background: View = root.findViewById(R.id.container)
        }

        /**
         * Lays out text at maxWidth with the theme's font family and returns the resulting height
         * in pixels, padding included; textSize goes through DimensionConverter.toPixels with unit
         * 2.
         */
        fun measureTextHeight(
            text: CharSequence,
            textSize: Int,
            maxWidth: Int
        ): Int {
            return TextPaint().apply {
                typeface = ThemeAttributes.resolveFont(context, android.R.attr.fontFamily)
                this.textSize = DimensionConverter.toPixels(textSize, 2).toFloat()
            }.let {
                TextLayoutBuilder(text, it, maxWidth).apply {
                    alignment = Layout.Alignment.ALIGN_NORMAL
                    lineSpacingMultiplier = 1f
                    includePadding = true
                }.build().height
            }
        }
    }
}
