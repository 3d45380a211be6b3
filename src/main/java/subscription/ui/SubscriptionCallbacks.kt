/*
 * Serves as one callback object whose behaviour is fixed by the index given at construction. Index
 * 0 handles the trial toggle, 1 builds the view model, and 2 handles the close press. Any other
 * index selects a plan. Each branch casts the untyped parameter to the type it expects, so a wrong
 * argument fails with ClassCastException. Only index 1 returns a real value; the other branches
 * return Unit.
 */
package subscription.ui

import app.analytics.Analytics
import androidx.activity.OnBackPressedCallback

import app.analytics.events.CustomEvent
import attributes.SubscriptionCloseEvent
import preferences.Preferences

import subscription.PlanIndex
import plan.getProductByIndex

import com.zenrolio.foundation.android.userinteraction.subscription.SubscriptionFragment
import com.zenrolio.foundation.android.userinteraction.subscription.SubscriptionViewModel
import com.zenrolio.foundation.android.userinteraction.subscription.ShowFollowupOffer
import com.zenrolio.foundation.android.userinteraction.subscription.model.FollowupOffer
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import com.zenrolio.foundation.android.userinteraction.subscription.model.trialProductsOf

internal class SubscriptionCallbacks(private val fragment: SubscriptionFragment, val index: Int) :
    (Any) -> Any {
    override fun invoke(parameter: Any): Any {
        when (index) {
            0 -> with(fragment) {
                // For index 0 the parameter must be the new checked state of the toggle.
                val isChecked = parameter as Boolean
                if (isChecked) {
                    Analytics.logEvent(CustomEvent("SubscriptionScreenTrialActivate"))
                }
                sessionHelper.onUserInteraction()
                with(viewModel) {
                    updateOffers(isChecked)
                    // The selected plan is changed only when the toggle turns on and the trial
                    // product at the selected index has no trial. It moves to the first trial
                    // product that has one, or to FIRST if none do. For example, if SECOND is
                    // selected and only the third product has a trial, THIRD is selected.
                    if (isChecked && !hasTrial(config.type.trialProductsOf().getProductByIndex(uiState.value.selectedPlanIndex))) {
                        val products = config.type.trialProductsOf()
                        selectIndex(
                            when {
                                hasTrial(products.first) -> PlanIndex.FIRST
                                hasTrial(products.second) -> PlanIndex.SECOND
                                hasTrial(products.third) -> PlanIndex.THIRD
                                else -> PlanIndex.FIRST
                            }
                        )
                    }
                }
            }

            1 -> with(fragment) {
                // Index 1 ignores its parameter. SubscriptionScreenActions uses this branch as the
                // view-model factory initializer, where the parameter is the CreationExtras.
                return SubscriptionViewModel(config2)
            }

            2 -> {
                with(fragment) {
                    val onClosePressed = parameter as OnBackPressedCallback
                    // A disabled callback is skipped by the back-press dispatcher, so later back
                    // presses are not routed here again.
                    onClosePressed.isEnabled = false

                    with(viewModel) {
                        val uv = uiState.value.isLoading

                        val config = config

                        // A follow-up offer is considered only while the state is not loading and
                        // the config type is Standard.
                        if (!uv) {
                            val followupOffer = (config.type as? SubscriptionType.Standard)?.followupOffer
                            if (followupOffer != null) {
                                // first throws NoSuchElementException if no offering matches the
                                // follow-up product.
                                val offering = productOfferings.first { it.product == followupOffer.product }
                                // An ExtendedTrial offer also needs an offering with trial > 0.
                                // Any offer is skipped once the preference is true, and this code
                                // never sets that preference. When the offer is shown, the early
                                // return skips both CloseAction and the close analytics.
                                if ((followupOffer !is FollowupOffer.ExtendedTrial || offering.trial > 0) &&
                                    !Preferences.getBoolean("subscription_followup_offer_shown", false)
                                ) {
                                    sendEvent(ShowFollowupOffer(followupOffer, offering, openTime))
                                    return Unit
                                }
                            }
                        }

                        // This point is reached while loading, when no offer applies, or when the
                        // offer was already shown. The screen is closed and SubscriptionClose is
                        // logged with the config's fields.
                        sendEvent(CloseAction)

                        Analytics.logEvent(
                            Analytics.createEvent(
                                "SubscriptionClose",
                                SubscriptionCloseEvent(
                                    config.placement,
                                    config.analyticsType,
                                    config.type,
                                    config.paywallCustomization,
                                    1
                                )
                            )
                        )
                    }
                }
            }

            else -> with(fragment) {
                // The branch covers index 3 and above, and the parameter must be a PlanIndex.
                val index = parameter as PlanIndex
                sessionHelper.onUserInteraction()
                viewModel.selectIndex(index)
            }
        }
        return Unit
    }

}
