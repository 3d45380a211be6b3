/*
 * Holds the state of a three-plan subscription view as one immutable value: the plans, which one
 * is selected, button texts, trial toggle state and display flags. Default starts in loading with
 * no button texts.
 */
package app.carousel

import subscription.PlanIndex
import app.promotion.SubscriptionPlan
import app.purchase.DefaultSource
import plan.DiscountOptions
import plan.Orientated

data class UiState(
	val isLoading: Boolean,
	val periodDurationExplicit: Boolean,
	val firstPlan: SubscriptionPlan,
	val secondPlan: SubscriptionPlan,
	val thirdPlan: SubscriptionPlan,
	val selectedPlanIndex: PlanIndex,
	val subscriptionButtonText: CharSequence?,
	val subscriptionButtonTrialText: CharSequence?,
	val isTrialToggleVisible: Boolean,
	val isTrialToggleChecked: Boolean,
	val oldInfoText: Boolean,
	val priceSizeFix: Boolean,
	val showForeverPrice: Boolean,
	val showInstallmentPrice: Boolean,
	val isTrialAvailable: Boolean = false,
	val displayOptions: DiscountOptions? = null,
	val extraOptions: Orientated? = null,
	val primaryFlag: Boolean = false,
	val secondaryFlag: Boolean = false,
	val defaultEnabledFlag: Boolean = true
) {

	/** The plan in the [index] slot. */
	operator fun get(index: PlanIndex): SubscriptionPlan = when (index) {
		// Without an else branch, this when must cover every PlanIndex value.
		PlanIndex.FIRST -> firstPlan
		PlanIndex.SECOND -> secondPlan
		PlanIndex.THIRD -> thirdPlan
	}

	companion object {

		/**
		 * All three slots share one plan object built from blank and zero values, the second slot
		 * starts selected, and the six defaulted parameters keep their declared values.
		 */
		val Default = SubscriptionPlan("", 0.0, null, DefaultSource, 0, null, false, "").let { emptyPlan ->
			UiState(
				isLoading = true,
				periodDurationExplicit = false,
				firstPlan = emptyPlan,
				secondPlan = emptyPlan,
				thirdPlan = emptyPlan,
				selectedPlanIndex = PlanIndex.SECOND,
				subscriptionButtonText = null,
				subscriptionButtonTrialText = null,
				isTrialToggleVisible = false,
				isTrialToggleChecked = false,
				oldInfoText = true,
				priceSizeFix = false,
				showForeverPrice = false,
				showInstallmentPrice = true
			)
		}
	}
}
