package presenter

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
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
import app.subscription.SubscriptionViewFactory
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
    var onPurchase: (Product) -> Unit = {}
    var onRestore: () -> Unit = {}
    var onPlanClick: (PlanClick) -> Unit = {}
    var onClose: () -> Unit = {}
    var pricesBinding: ComponentPricesBinding? = null
    var revealAnimation: ViewRevealAnimation? = null

    val context: Context
        get() = checkNotNull(pricesBinding).root.context

    val plansViewFactory = OrientationAwareViewFactory()
    val trialToggleFactory = TrialToggleFactory()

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
        button.isEnabled = state?.isLoading == false
    }

    /** Buys the selected plan, or its trial product while the trial toggle is on. */
    fun purchaseSelectedPlan() {
        val state = state?.takeUnless { it.isLoading } ?: return
        onPurchase(SubscriptionViewModel.resolveProduct(config.type, state.selectedPlanIndex, state.isTrialToggleChecked))
    }

    fun onTrialToggled(isChecked: Boolean) {
        trialToggleFactory.isChecked = isChecked
    }

    /** The sheet that tells how the selected plan bills. */
    fun showAdditionalInfo() {
        val plan = state?.let { it[it.selectedPlanIndex] } ?: return
        val activity = pricesBinding?.root?.context as? android.app.Activity ?: return
        val builder = InteractionDialogConfig.Builder(planName(context, plan.period)).apply {
            message = notice(plan)
            positiveButton = InteractionDialogButton(android.R.string.ok)
            type = DialogType.SHEET
            isChecked = config.darkTheme
            themeResId = config.interactionDialogTheme
        }
        InteractionDialog.start(activity, builder.build())
    }

    /** The content scrolled under the prices: they lift off it until its end shows. */
    fun setupPlansCarousel(view: View) {
        content = view
        onScrolled(0)
    }

    fun onScrolled(offset: Int) {
        val scrollView = content as? ScrollView ?: return
        val canScroll = scrollView.canScrollVertically(1)
        revealAnimation?.spring?.animateToFinalPosition(if (canScroll) 1f else 0f)
    }

    fun renderUiState(state: UiState) {
        this.state = state
        plansViewFactory.plansView?.render(state)
        purchaseButton?.isEnabled = !state.isLoading
        val binding = pricesBinding ?: return
        val plan = state[state.selectedPlanIndex]
        binding.priceText.text = plan.price
        binding.oldPriceText.text = plan.priceInstallment
        binding.oldPriceText.paintFlags = binding.oldPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.oldPriceContainer.isVisible = plan.priceInstallment != null
        val discount = (config.type as? SubscriptionType.Discount)?.block?.discount ?: (plan.promotion as? DiscountValue)?.value
        binding.discountText.text = discount?.let { context.getString(R.string.paywall_plan_discount, it) }
        binding.discountContainer.isVisible = discount != null
        binding.trialText.text = if (plan.trial > 0) context.getString(R.string.paywall_plan_trial, plan.trial) else null
        binding.trialContainer.isVisible = plan.trial > 0
        if (!state.isLoading) binding.noticeText.text = notice(plan)
    }

    /** How [plan] bills: once, after its free days, or renewing. */
    private fun notice(plan: SubscriptionPlan): String = when {
        plan.period == DefaultSource -> context.getString(R.string.x_7f140245)
        plan.trial > 0 -> context.getString(R.string.x_7f140244, plan.trial)
        else -> context.getString(R.string.x_7f140250)
    }
}

/** The trial toggle row. */
class TrialToggleFactory : SubscriptionViewFactory {
    var onToggled: (Boolean) -> Unit = {}
    var isChecked = false

    override fun createView(context: Context, container: FrameLayout, config: SubscriptionConfig): View =
        SwitchCompat(context).apply {
            setText(R.string.paywall_trial_toggle)
            setOnCheckedChangeListener { _, checked -> onToggled(checked) }
        }
}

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
