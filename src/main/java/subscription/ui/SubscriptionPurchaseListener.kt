/*
 * Handles purchase-client callbacks for the subscription fragment and feeds their results into its
 * view model. A failure falls back to cached products when any exist. Loaded SKUs update the plans
 * and may log a timing event. A purchase update logs completion analytics, then emits
 * PurchaseEvent and sends SuccessAction.
 */
package subscription.ui

import app.analytics.Analytics
import app.analytics.events.CustomEvent
import app.analytics.events.DurationRanges
import app.analytics.events.EventParameter
import app.analytics.events.ShortDurationRange
import app.subscription.analytics.productPeriodName
import app.events.AppEvents
import app.purchase.PurchaseError
import app.purchase.PurchaseListener
import app.purchase.Sku
import app.purchase.ProductIdentifier
import app.purchase2.PurchaseManager
import app.subscription.analytics.PromoEventAttributes
import time.TimeProvider

import com.zenrolio.foundation.android.userinteraction.subscription.SubscriptionFragment
import com.zenrolio.foundation.android.userinteraction.subscription.model.FollowupOffer
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import com.zenrolio.foundation.android.userinteraction.subscription.model.promotionFor
import com.zenrolio.foundation.applicationmanagement.market.Product

/**
 * trackPlanUpdate and startTime are read only in onPurchasesLoaded.
 */
internal class SubscriptionPurchaseListener(
    private val fragment: SubscriptionFragment,
    private val trackPlanUpdate: Boolean,
    private val startTime: Long
) : PurchaseListener {
    override fun onPurchaseFailed(
        errorType: PurchaseError,
        error: String?,
        isRecoverable: Boolean
    ) = with(fragment) {
        with(PurchaseManager.getInstance()) {
            val cachedProducts = client.getCachedProducts()
            // With no cached products the error goes to the view model. Otherwise the error
            // details are dropped, and the cached products are shown and logged as
            // SubscriptionOpenWithCache.
            if (cachedProducts.isEmpty()) {
                viewModel.handleError(errorType, error, isRecoverable)
            } else {
                Analytics.logEvent(CustomEvent("SubscriptionOpenWithCache"))
                viewModel.updateSkus(cachedProducts)
            }
        }
    }

    override fun onPurchasesLoaded(skus: List<*>) {
        with(fragment) {
            // filterIsInstance drops every element that is not a Sku, nulls included.
            viewModel.updateSkus(skus.filterIsInstance<Sku>())
            // The timing event is logged only when trackPlanUpdate is false. For example,
            // startTime 1000 and a current time of 3500 give time 2500, which is then labelled
            // with ShortDurationRange.
            if (!trackPlanUpdate) {
                val placement = config.placement
                val duration = TimeProvider.now() - startTime
                Analytics.logEvent(
                    CustomEvent(
                        "SubscriptionPlanUpdateEmpty",
                        EventParameter("placement", placement),
                        EventParameter("time", duration),
                        EventParameter(
                            "timeRange",
                            DurationRanges.getLabel(duration, ShortDurationRange::class.java)
                        ),
                    )
                )
            }
        }
    }

    override fun onPurchaseUpdated(product: ProductIdentifier) = with(fragment) {
        with(viewModel) {
            // Using firstOrNull means an unknown product is logged as an exception in the else
            // branch rather than thrown.
            val offering = productOfferings.firstOrNull { it.product == product }
            if (offering != null) {
                // The flag is true only when the config is Standard with a follow-up offer whose
                // product equals the purchased one. In that case the promo name is null and the
                // feature tag is follow_up.
                val isFollowupOffer =
                    product == (config.type as? SubscriptionType.Standard)?.followupOffer?.product

                val promoName =
                    if (isFollowupOffer) null else config.type.promotionFor(
                        uiState.value.selectedPlanIndex
                    )

                val featureTag = if (isFollowupOffer) {
                    "follow_up"
                } else {
                    "base_subscription"
                }

                // SubscriptionComplete is logged first. Then FollowUpOfferComplete, with feature
                // discount or trial, is logged whenever the Standard config has a follow-up offer,
                // whichever product was bought.
                Analytics.logEvent(
                    Analytics.createEvent("SubscriptionComplete") {
                        // The attributes object is invoked on the event-builder receiver to fill
                        // in its fields.
                        PromoEventAttributes(
                            productPeriodName(offering.product),
                            config.placement,
                            config.analyticsType,
                            promoName,
                            config.type,
                            uiState.value.isTrialToggleChecked,
                            featureTag,
                            config.paywallCustomization
                        ).invoke(this)
                    }
                )

                (config.type as? SubscriptionType.Standard)?.followupOffer?.let { followupOffer ->
                    Analytics.logEvent(
                        CustomEvent(
                            "FollowUpOfferComplete",
                            EventParameter("placement", config.placement),
                            EventParameter(
                                "feature", when (followupOffer) {
                                    is FollowupOffer.Discount -> "discount"
                                    is FollowupOffer.ExtendedTrial -> "trial"
                                }
                            )
                        )
                    )
                }
            } else {
                Analytics.log("Purchased unknown product: ${product.productId}")
                Analytics.logException(IllegalStateException("Purchased unknown product"))
            }
            // The emit and SuccessAction run for known and unknown products alike.
            AppEvents.emit(PurchaseEvent(product))
            sendEvent(SuccessAction)
        }
    }


}
