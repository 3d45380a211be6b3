/*
 * Keeps the last UiState given to renderUiState and draws the selected plan's price,
 * struck-through installment price, discount, trial and billing notice into the prices binding.
 * Plan selection, purchase and the info sheet all read that stored state and do nothing until one
 * has arrived. While a state is loading, the purchase button is disabled and the trial toggle and
 * notice keep their previous values. The content view set through setupPlansCarousel drives
 * revealAnimation's spring, and planName maps a recurrence to its label.
 */
package presenter

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ScrollView
import androidx.core.view.isVisible
import app.analytics.Analytics
import app.analytics.events.CustomEvent
import app.billing4.formatRecurrence
import app.carousel.UiState
import app.carousel.ViewRevealAnimation
import app.promotion.DiscountValue
import app.promotion.PlanClick
import app.promotion.SubscriptionPlan
import app.purchase.CountedRecurrence
import app.purchase.DefaultSource
import app.purchase.RecurrencePeriod
import app.purchase.RecurrenceType
import app.subscription.OrientationAwareViewFactory
import app.subscription.SwitchRowViewFactory
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.SubscriptionViewModel
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ComponentPricesBinding
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogButton
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogConfig
import com.zenrolio.foundation.applicationmanagement.market.Product
import dialog.ui.DialogType
import subscription.PlanIndex

/**
 * The paywall's prices: the three plans with their store prices, the selected plan's price, trial
 * and notice, the purchase button and the trial toggle.
 */
class PlansPresenter(val config: SubscriptionConfig) {

    var hasScrollObserver = false
    /**
     * These are callbacks the owner assigns. Each default does nothing, so an action taken before
     * wiring is dropped.
     */
    var onPurchase: (Product) -> Unit = {}
    var onRestore: () -> Unit = {}
    var onPlanClick: (PlanClick) -> Unit = {}
    var onClose: () -> Unit = {}
    var onTrialToggle: (Boolean) -> Unit = {}
    /**
     * While this is null, renderUiState still stores the state and updates the plans view and
     * button, but leaves the text views alone.
     */
    var pricesBinding: ComponentPricesBinding? = null
    var revealAnimation: ViewRevealAnimation? = null

    /**
     * This throws IllegalStateException without a binding. Its readers only run after checking
     * that pricesBinding or its context is present.
     */
    val context: Context
        get() = checkNotNull(pricesBinding).root.context

    val plansViewFactory = OrientationAwareViewFactory()
    val trialToggleFactory = SwitchRowViewFactory()

    /**
     * This stays null until the first renderUiState.
     */
    private var state: UiState? = null
    private var purchaseButton: View? = null
    private var content: View? = null

    /** Reports the tapped plan with its product; nothing before the first state. */
    fun selectPlan(index: PlanIndex) {
        val state = state ?: return
        onPlanClick(PlanClick(index, state[index].sku, "plans"))
    }

    fun bindPurchaseButton(button: View) {
        purchaseButton = button
        // With no state yet, null == false is false, so the button stays disabled until a state
        // that is not loading arrives.
        button.isEnabled = state?.isLoading == false
    }

    /** Buys the selected plan, or its trial product while the trial toggle is on. */
    fun purchaseSelectedPlan() {
        // A loading state is treated like no state, so no purchase can start before the offers are
        // known.
        val state = state?.takeUnless { it.isLoading } ?: return
        // The product depends on the config's type, the selected plan index and whether the trial
        // toggle is on.
        onPurchase(SubscriptionViewModel.resolveProduct(config.type, state.selectedPlanIndex, state.isTrialToggleChecked))
    }

    fun onTrialToggled(isChecked: Boolean) = onTrialToggle(isChecked)

    /** The how-trial-works sheet: how the selected plan bills. */
    fun showAdditionalInfo() {
        val state = state ?: return
        val plan = state[state.selectedPlanIndex]
        // The sheet needs an Activity. If the binding's context is some other Context, nothing is
        // shown.
        val activity = pricesBinding?.root?.context as? android.app.Activity ?: return
        if (state.isTrialToggleChecked) {
            // The click is logged only while the trial toggle is on; the sheet opens either way.
            Analytics.logEvent(CustomEvent("SubscriptionScreenHowTrialWorksClick"))
        }
        // The sheet title is the recurrence description for the selected plan.
        val builder = InteractionDialogConfig.Builder(formatRecurrence(activity, plan.period, plan.price, null, false, plan.trial, false)).apply {
            // Messages in priority order: the one-time text, then the trial text with the day
            // count when the trial is positive, otherwise the generic cancel-anytime text.
            message = when {
                plan.period == DefaultSource -> context.getString(R.string.subscription_cancel_anytime_in_googleplay_short)
                plan.trial > 0 -> context.getString(R.string.subscription_trial_try_for_year_text, plan.trial)
                else -> context.getString(R.string.sale_cancel_anytime_reassurance)
            }
            positiveButton = InteractionDialogButton(R.string.subscription_trial_got_it_button)
            type = DialogType.SHEET
            isChecked = config.darkTheme
            themeResId = config.interactionDialogTheme
        }
        InteractionDialog.start(activity, builder.build())
    }

    /** The content scrolled under the prices: they lift off it until its end shows. */
    fun setupPlansCarousel(view: View) {
        content = view
        // onScrolled ignores its argument and asks the scroll view directly, so 0 just sets the
        // spring from the view's current position.
        onScrolled(0)
    }

    fun onScrolled(offset: Int) {
        // If the content view is not a ScrollView, the spring is never moved.
        val scrollView = content as? ScrollView ?: return
        // For direction 1, this is true while more content lies below. The spring then goes to 1
        // (prices lifted) and returns to 0 once the end shows.
        val canScroll = scrollView.canScrollVertically(1)
        revealAnimation?.spring?.animateToFinalPosition(if (canScroll) 1f else 0f)
    }

    fun renderUiState(state: UiState) {
        this.state = state
        plansViewFactory.plansView?.render(state)
        purchaseButton?.isEnabled = !state.isLoading
        // The switch stays disabled until the offers are loaded, then follows the state.
        if (!state.isLoading) trialToggleFactory.isToggleChecked = state.isTrialToggleChecked
        val binding = pricesBinding ?: return
        val plan = state[state.selectedPlanIndex]
        binding.priceText.text = plan.price
        binding.oldPriceText.text = plan.priceInstallment
        // The flag is OR-ed in, so repeated renders keep the strike-through without clearing the
        // text's other paint flags.
        binding.oldPriceText.paintFlags = binding.oldPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.oldPriceContainer.isVisible = plan.priceInstallment != null
        // A Discount-type config's block discount takes precedence. Otherwise the discount comes
        // from the plan's DiscountValue promotion, and with neither it is null and hidden.
        val discount = (config.type as? SubscriptionType.Discount)?.block?.discount ?: (plan.promotion as? DiscountValue)?.value
        binding.discountText.text = discount?.let { context.getString(R.string.paywall_plan_discount, it) }
        binding.discountContainer.isVisible = discount != null
        // A trial of 0 days gives null text and a hidden container.
        binding.trialText.text = if (plan.trial > 0) context.getString(R.string.paywall_plan_trial, plan.trial) else null
        binding.trialContainer.isVisible = plan.trial > 0
        // While loading, the notice from the last loaded state stays on screen.
        if (!state.isLoading) binding.noticeText.text = notice(plan)
    }

    /** How [plan] bills: once, after its free days, or renewing. */
    private fun notice(plan: SubscriptionPlan): String = when {
        // The DefaultSource check comes first, so a one-time plan never shows the trial notice,
        // even with trial > 0.
        plan.period == DefaultSource -> context.getString(R.string.x_7f140245)
        plan.trial > 0 -> context.getString(R.string.x_7f140244, plan.trial)
        else -> context.getString(R.string.x_7f140250)
    }
}

/**
 * DefaultSource gets the forever label. A CountedRecurrence gets the label for its period, and the
 * when must cover every RecurrencePeriod.
 */
internal fun planName(context: Context, period: RecurrenceType): String = context.getString(
    when (period) {
        DefaultSource -> R.string.paywall_plan_forever
        is CountedRecurrence -> when (period.period) {
            RecurrencePeriod.WEEKLY -> R.string.paywall_plan_weekly
            RecurrencePeriod.MONTHLY -> R.string.paywall_plan_monthly
            RecurrencePeriod.TRIMONTHLY -> R.string.paywall_plan_trimonthly
            RecurrencePeriod.SEMIANNUALLY -> R.string.paywall_plan_semiannual
            RecurrencePeriod.ANNUALLY -> R.string.paywall_plan_annual
        }
    },
)
