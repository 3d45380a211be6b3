package app.promotion

import android.content.Context
import android.widget.FrameLayout
import app.carousel.UiState
import app.purchase.DefaultSource
import presenter.planName
import subscription.PlanIndex

/** The paywall's three plans; a tap reports the plan's slot to [listener] (see [ChoiceClickListener]). */
abstract class PlanView(context: Context) : FrameLayout(context) {

    @JvmField
    var listener: ((PlanIndex) -> Unit)? = null

    fun setOnPlanSelected(listener: (PlanIndex) -> Unit) {
        this.listener = listener
    }

    /** Shows [state]'s plans, the selected one selected; a slot with no product is hidden. */
    abstract fun render(state: UiState)

    protected fun planData(state: UiState, index: PlanIndex): PlanData {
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
