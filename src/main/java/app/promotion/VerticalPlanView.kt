package app.promotion

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import app.carousel.UiState
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewPlansVerticalBinding
import subscription.PlanIndex

/** The plans stacked, each row carrying its own label. */
class VerticalPlanView(context: Context) : PlanView(context) {

    private val binding = ViewPlansVerticalBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_plans_vertical, this, true))
    private val buttons = listOf(binding.firstPlanButton, binding.secondPlanButton, binding.thirdPlanButton)

    init {
        buttons.forEachIndexed { i, button -> button.setOnClickListener(ChoiceClickListener(this, i)) }
    }

    override fun render(state: UiState) {
        PlanIndex.entries.forEach { index ->
            val plan = state[index]
            buttons[index.ordinal].isVisible = plan != SubscriptionPlan.Unavailable
            buttons[index.ordinal].setPromotionData(plan.promotion)
            buttons[index.ordinal].setData(planData(state, index))
            buttons[index.ordinal].isSelected = index == state.selectedPlanIndex
        }
    }
}
