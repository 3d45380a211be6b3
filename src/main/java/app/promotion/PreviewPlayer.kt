package app.promotion

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import app.carousel.UiState
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewPlansHorizontalBinding
import subscription.PlanIndex

/** The plans side by side, each under its label (popular, best offer or discount). */
class PreviewPlayer(context: Context) : PlanView(context) {

    private val binding = ViewPlansHorizontalBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_plans_horizontal, this, true))
    private val buttons = listOf(binding.firstPlanButton, binding.secondPlanButton, binding.thirdPlanButton)
    private val labels = listOf(binding.firstPromoLabel, binding.secondPromoLabel, binding.thirdPromoLabel)

    init {
        buttons.forEachIndexed { i, button -> button.setOnClickListener(ChoiceClickListener(this, i)) }
    }

    override fun render(state: UiState) {
        PlanIndex.entries.forEach { index ->
            val plan = state[index]
            val promotion = plan.promotion
            buttons[index.ordinal].isVisible = plan != SubscriptionPlan.Unavailable
            labels[index.ordinal].isVisible = promotion != null && plan != SubscriptionPlan.Unavailable
            if (promotion != null) labels[index.ordinal].setStyle(promotion)
            buttons[index.ordinal].setData(planData(state, index))
            buttons[index.ordinal].isSelected = index == state.selectedPlanIndex
        }
    }
}
