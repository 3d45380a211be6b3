/*
 * Provides the subscription screen's parameterless actions, chosen by the index given at
 * construction. Index 0 returns a view-model factory, 1 closes the screen, and 2 starts a
 * purchase. Any other index shows a dialog explaining the recurrence and trial. All branches
 * except index 0 return Unit. Most branches first report user interaction to the session helper.
 */
package subscription.ui

import app.analytics.Analytics
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.analytics.events.CustomEvent
import app.analytics.events.DurationRanges
import app.analytics.events.MediumDurationRange
import app.billing4.AppUtils
import app.purchase.DefaultSource
import app.purchase2.PurchaseManager
import app.subscription.analytics.PurchaseEventAttributes
import app.support.SharedHelpers
import dialog.ui.DialogType

import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogButton
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogConfig
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.SubscriptionFragment
import com.zenrolio.foundation.android.userinteraction.subscription.SubscriptionViewModel
import com.zenrolio.foundation.android.userinteraction.subscription.model.promotionFor

internal class SubscriptionScreenActions(
    private val fragment: SubscriptionFragment,
    private val index: Int,
) : () -> Any {
    /**
     * The suppression covers the cast of the callback object to an extension-function type in the
     * index 0 branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (index) {
            0 -> {
                // Factory whose only initializer creates the view model from the fragment's config
                val factoryBuilder = InitializerViewModelFactoryBuilder()
                // The cast holds at runtime because SubscriptionCallbacks is a one-argument
                // function and CreationExtras.() -> T erases to the same function type. The extras
                // arrive as the parameter, which index 1 ignores.
                factoryBuilder.addInitializer(
                    SubscriptionViewModel::class,
                    SubscriptionCallbacks(fragment, 1) as CreationExtras.() -> SubscriptionViewModel
                )
                return factoryBuilder.build()
            }

            1 -> {
                with(fragment) {
                    sessionHelper.onUserInteraction()
                    // Closing goes through the back-press dispatcher rather than finishing
                    // directly, so registered back-press callbacks get to run.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }

            2 -> with(fragment) {
                sessionHelper.onUserInteraction()
                with(viewModel) {
                    with(PurchaseManager) {
                        // If the billing client is not ready, no purchase is attempted.
                        // SubscriptionInitiateError is logged and ComponentEntryPoint(false) is
                        // sent instead.
                        if (!client.isReady()) {
                            Analytics.logEvent(CustomEvent("SubscriptionInitiateError"))
                            sendEvent(ComponentEntryPoint(false))
                        } else {
                            val state = uiState.value
                            val config = config
                            // The product is resolved from the config type, the selected plan
                            // index and the trial toggle, so toggling the trial can change which
                            // product is bought.
                            val product = SubscriptionViewModel.resolveProduct(
                                config.type,
                                state.selectedPlanIndex,
                                state.isTrialToggleChecked
                            )

                            // openTime is compared with wall-clock milliseconds. For example,
                            // opening 4000 ms ago gives 4000, which is then labelled with
                            // MediumDurationRange.
                            val openDelay =
                                DurationRanges.getLabel(
                                    System.currentTimeMillis() - openTime,
                                    MediumDurationRange::class.java
                                )
                            val promoName =
                                config.type.promotionFor(uiState.value.selectedPlanIndex)
                            val periodValue = AppUtils.getProductPeriodName(product)
                            val isTrial = uiState.value.isTrialToggleChecked

                            Analytics.logEvent(
                                Analytics.createEvent(
                                    "SubscriptionInitiate",
                                    PurchaseEventAttributes(
                                        periodValue,
                                        config.placement,
                                        openDelay,
                                        config.analyticsType,
                                        promoName,
                                        config.type,
                                        isTrial,
                                        "base_subscription",
                                        config.paywallCustomization,
                                    )
                                )
                            )

                            // purchasingProduct is set before StartPurchaseEvent is sent, so it is
                            // already assigned when the event is handled.
                            purchasingProduct = product
                            sendEvent(StartPurchaseEvent(product, config.offering))
                        }
                    }
                }
            }

            else -> with(fragment) {
                sessionHelper.onUserInteraction()
                // The click event is logged only with the trial toggle on, but the dialog is shown
                // either way.
                if (viewModel.uiState.value.isTrialToggleChecked) {
                    Analytics.logEvent(CustomEvent("SubscriptionScreenHowTrialWorksClick"))
                }
                val state = viewModel.uiState.value
                requireActivity().run {
                    // The dialog title is the recurrence description for the current state.
                    val builder = InteractionDialogConfig.Builder(AppUtils.getRecurrenceDescription(state, this))
                        .message(
                            when {
                                // The message is chosen in order. The default source gets the
                                // short Google Play cancel text. Otherwise a positive trialDays
                                // value fills the trial text, so 7 days gives that string with 7.
                                // Anything else gets the cancel-anytime reassurance.
                                // getCurrentPosition is called again for each check.
                                SharedHelpers.getCurrentPosition(state).source == DefaultSource ->
                                    getString(R.string.subscription_cancel_anytime_in_googleplay_short)

                                SharedHelpers.getCurrentPosition(state).trialDays > 0 -> getString(
                                    R.string.subscription_trial_try_for_year_text,
                                    SharedHelpers.getCurrentPosition(state).trialDays
                                )

                                else -> getString(R.string.sale_cancel_anytime_reassurance)
                            }
                        )

                        .positiveButton(InteractionDialogButton(R.string.subscription_trial_got_it_button))
                        .type(DialogType.SHEET)
                        .checked(config2.darkTheme)
                        .themeResId(config2.interactionDialogTheme)
                        .build()

                    // The activity is the receiver of run, so it is the context that starts the
                    // dialog.
                    InteractionDialog.start(this, builder)
                }
            }
        }
        return Unit
    }
}
