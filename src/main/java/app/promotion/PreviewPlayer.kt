/*
 * Inflates the horizontal plans layout into itself and gives PlanView its three buttons and three
 * labels in the same slot order. As render walks the slots, each label is hidden or styled for
 * that slot's plan.
 */
package app.promotion

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewPlansHorizontalBinding

/** The plans side by side, each under its label (popular, best offer or discount). */
class PreviewPlayer(context: Context) : PlanView(context) {

    private val binding = ViewPlansHorizontalBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_plans_horizontal, this, true))
    override val buttons: List<PlanButton> = listOf(binding.firstPlanButton, binding.secondPlanButton, binding.thirdPlanButton)
    /**
     * Indexed by slot like buttons, so the two lists must keep the same order.
     */
    private val labels = listOf(binding.firstPromoLabel, binding.secondPromoLabel, binding.thirdPromoLabel)

    init {
        listenToButtons()
    }

    override fun showPromotion(slot: Int, promotion: PriceInfo?) {
        labels[slot].isVisible = promotion != null
        // Only a present label is restyled; a hidden one keeps its old style.
        if (promotion != null) labels[slot].setStyle(promotion)
    }
}
