/*
 * Inflates the vertical plans layout into itself and gives PlanView its three rows as buttons in
 * slot order. There are no separate label views: each row shows its own label.
 */
package app.promotion

import android.content.Context
import android.view.LayoutInflater
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewPlansVerticalBinding

/** The plans stacked, each row carrying its own label. */
class VerticalPlanView(context: Context) : PlanView(context) {

    private val binding = ViewPlansVerticalBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_plans_vertical, this, true))
    private val rows = listOf(binding.firstPlanButton, binding.secondPlanButton, binding.thirdPlanButton)
    override val buttons: List<PlanButton> = rows

    init {
        listenToButtons()
    }

    override fun showPromotion(slot: Int, promotion: PriceInfo?) {
        // Null is passed on unchanged, so the row itself handles a slot without a label.
        rows[slot].setPromotionData(promotion)
    }
}
