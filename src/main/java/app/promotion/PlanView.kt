package app.promotion

import android.content.Context
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.carousel.UiState
import app.purchase.DefaultSource
import presenter.planName
import subscription.PlanIndex

/** The paywall's three plans; a tap reports the plan's slot to [listener] (see [ChoiceClickListener]). */
abstract class PlanView(context: Context) : FrameLayout(context) {

    @JvmField
    var listener: ((PlanIndex) -> Unit)? = null

    /** The first, second and third plan's button. */
    protected abstract val buttons: List<PlanButton>

    fun setOnPlanSelected(listener: (PlanIndex) -> Unit) {
        this.listener = listener
    }

    /** Reports the buttons' taps; called once the buttons are bound. */
    protected fun listenToButtons() {
        buttons.forEachIndexed { i, button -> button.setOnClickListener(ChoiceClickListener(this, i)) }
    }

    /** Shows the label of the plan in [slot], or none for null. */
    protected abstract fun showPromotion(slot: Int, promotion: PriceInfo?)

    /** Shows [state]'s plans, the selected one selected; a slot with no product is hidden. */
    fun render(state: UiState) {
        PlanIndex.entries.forEach { index ->
            val plan = state[index]
            val button = buttons[index.ordinal]
            button.isVisible = plan != SubscriptionPlan.Unavailable
            showPromotion(index.ordinal, plan.promotion.takeIf { button.isVisible })
            button.setData(planData(state, index))
            button.isSelected = index == state.selectedPlanIndex
        }
    }

    private fun planData(state: UiState, index: PlanIndex): PlanData {
        val plan = state[index]
        return PlanData(
            isLoading = state.isLoading,
            periodText = planName(context, plan.period),
            price = plan.price,
            originalPrice = plan.priceInstallment,
            isPriceHidden = plan.period == DefaultSource && !state.showForeverPrice,
        )
    }
}
