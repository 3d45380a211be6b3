/*
 * Settings row that builds a premium promotion inside its LinearLayout item view on first bind. It
 * builds either a ripple button with an upgrade banner or an inflated promo card with a divider.
 * Each clickable view reports this preference with its own number, 0 to 3. The item view is held
 * weakly so updateTopMargin can change its top margin later, and the last requested flag is
 * applied again after each build.
 */
package com.zenrolio.timerplus.feature.settings.promotion

import android.content.Context
import android.text.SpannedString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import app.settings.PreferencesFragmentProvider
import app.settings.promotion.PreferenceClickListener
import app.ui.state.IdleButtonState
import app.ui.style.RippleButton
import app.ui.style.UpgradeBannerView
import app.feedback.CommonUtils.toPixels
import app.util.MiscUtils.dipToPixels
import com.zenrolio.timerplus.R
import compat.ContextServices
import java.lang.ref.WeakReference

internal class SubscriptionProposalPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Preference(context, attrs, defStyleAttr) {

    init {
        layoutResource = R.layout.preference_promo
    }

    @JvmField
    var promoPrimary: PreferencesFragmentProvider? = null
    @JvmField
    var promoSecondary: PreferencesFragmentProvider? = null

    /**
     * When true, binding adds no children and updateTopMargin leaves the margins untouched.
     */
    var hidden = false

    // The settings list refreshes the row when the user's tier changes.
    public override fun notifyChanged() = super.notifyChanged()

    /**
     * Read only while the row is empty, so changing it has no effect on a row whose content is
     * already built.
     */
    var useRippleLayout = false

    /**
     * Last flag passed to updateTopMargin, kept so a later bind can apply it.
     */
    private var topMarginEnabled = false

    private val horizontalMargin = dipToPixels(16, 1)

    private val titleText by lazy {
        SpannedString(context.getText(R.string.try_premium_free))
    }
    private val subtitleText by lazy {
        context.getString(R.string.proposal_preference_subscription)
    }

    /**
     * Weak, so a recycled row is not kept alive; updateTopMargin does nothing before the first
     * bind or after the view is collected.
     */
    private var itemViewRef: WeakReference<View>? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Saved before the early returns, so margin updates still reach a row whose content is
        // already built.
        itemViewRef = WeakReference(holder.itemView)

        val layout = holder.itemView as LinearLayout
        // A recycled view that already has children is reused as it is, which stops the content
        // from being added twice.
        if (layout.childCount > 0) {
            return
        }

        if (hidden) {
            return
        }

        if (useRippleLayout) {
            val rippleButton = RippleButton(holder.itemView.context).apply {
                // The numbers tell the shared listener which view was tapped: 1 for this button, 2
                // for the banner, 3 for its get-pro button, 0 for the default card.
                setOnClickListener(PreferenceClickListener(this@SubscriptionProposalPreference, 1))
                setConfig(
                    RippleButton.ButtonConfig(
                        icon = checkNotNull(ContextServices.getDrawable(context, R.drawable.ic_ux_crown)),
                        text = context.getString(R.string.go_premium).uppercase(),
                        discount = IdleButtonState.animationBackground,
                        topCornerRadius = toPixels(8.0f, 1),
                        0.0f,
                    )
                )
            }
            layout.addView(
                rippleButton,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(horizontalMargin, 0, horizontalMargin, 0)
                }
            )

            val upgradeBanner = UpgradeBannerView(context).apply {
                setDescriptionText(context.getString(R.string.common_premium_benefits))
                setOnClickListener(PreferenceClickListener(this@SubscriptionProposalPreference, 2))
                setGetProButtonClickListener(PreferenceClickListener(this@SubscriptionProposalPreference, 3))
            }
            layout.addView(
                upgradeBanner,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(horizontalMargin, 0, horizontalMargin, 0)
                }
            )

            // With the ripple layout this always sets the top margin from dipToPixels(16, 1),
            // whatever the flag.
            updateTopMargin(topMarginEnabled)
            return
        }

        // Inflated without attaching so the card can be added explicitly, ahead of the divider.
        val flipper = LayoutInflater.from(context)
            .inflate(R.layout.layout_preference_promo_content, layout, false).apply {
                setOnClickListener(PreferenceClickListener(this@SubscriptionProposalPreference, 0))
                ViewCompat.requireViewById<TextView>(this, R.id.promo_view_subscription_title)
                    .setText(titleText)
                ViewCompat.requireViewById<TextView>(this, R.id.promotion_flipper_title_subscription)
                    .setText(subtitleText)
            }
        val divider = View(context).apply {
            background = checkNotNull(ContextServices.getDrawable(context, R.drawable.div_promo))
        }
        layout.addView(flipper)
        layout.addView(
            divider,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        updateTopMargin(topMarginEnabled)
    }

    /**
     * Can be called before any bind: the flag is stored and applied when content is built. For
     * example, with the default layout, true gives a top margin of 0 and false gives
     * dipToPixels(16, 1).
     */
    fun updateTopMargin(enabled: Boolean) {
        topMarginEnabled = enabled

        val view = itemViewRef?.get()
        if (view == null || hidden) {
            return
        }

        // The ripple layout always keeps its top spacing; the default layout drops it while enabled.
        val top = when {
            useRippleLayout -> dipToPixels(16, 1)
            enabled -> 0
            else -> dipToPixels(16, 1)
        }

        // Only the top margin changes; the left, right and bottom values are read and written back
        // unchanged.
        val left = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        val right = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
        val bottom = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

        layoutParams.leftMargin = left
        layoutParams.topMargin = top
        layoutParams.rightMargin = right
        layoutParams.bottomMargin = bottom
        // Assigning layoutParams again requests a layout pass, so the new margin takes effect.
        view.layoutParams = layoutParams
    }
}
