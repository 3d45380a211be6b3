/*
 * Drives the subscription paywall: it builds the initial UiState from the config, turns billing
 * Skus into ProductOfferings, and derives the three plan cards (price, installment text, discount
 * label, trial) from those offerings. User input arrives through handle, which either updates the
 * state or queues PurchaseAction objects on a buffered channel that the fragment collects as
 * eventFlow and runs. updateSkus has to succeed before the plans are rebuilt, because trial and
 * price lookups use first on productOfferings and throw when a product has no offering. Analytics
 * events mark the open, the ready state, purchase initiation, close and errors.
 */
package com.zenrolio.foundation.android.userinteraction.subscription

import subscription.PlanIndex
import subscription.ProductOfferingBuilder
import app.products.ProductsConfigWithFlags
import config.PromotionSubscription as PromotionsProvider
import subscription.emptyPurchase
import subscription.getAvailableProducts
import subscription.getProductByIndex

import app.carousel.UiState as SubscriptionUiState

import app.promotion.BestOfferLabel
import app.promotion.DiscountValue
import app.promotion.PopularLabel
import app.promotion.PriceInfo
import app.promotion.SubscriptionPlan

import app.purchase.PurchaseError
import app.purchase.Sku

import android.os.Parcelable

import androidx.lifecycle.ViewModel

import com.zenrolio.foundation.android.userinteraction.subscription.model.Promotion
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import com.zenrolio.foundation.android.userinteraction.subscription.model.promotionFor
import com.zenrolio.foundation.android.userinteraction.subscription.model.trialProductsOf
import com.zenrolio.foundation.applicationmanagement.market.Product

import app.analytics.Analytics
import app.analytics.events.DurationRanges
import app.analytics.events.MediumDurationRange
import app.subscription.analytics.PurchaseEventAttributes
import app.subscription.analytics.productPeriodName
import com.zenrolio.foundation.android.userinteraction.subscription.model.FollowupOffer
import preferences.AppPreferences
import app.analytics.events.Event
import app.analytics.events.EventParameter
import app.purchase2.PurchaseManager
import androidx.lifecycle.ViewModelProvider

import app.render.PriceFormatter.formatDiscountedPrice
import app.render.PriceFormatter.formatPrice
import app.render.getPeriodRatio

import kotlin.math.roundToInt

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

import kotlinx.parcelize.Parcelize

import subscription.ui.Close
import subscription.ui.CloseAction
import subscription.ui.ComponentEntryPoint
import subscription.ui.PurchaseAction
import subscription.ui.StartPurchaseEvent
import subscription.ui.SubscriptionAction
import subscription.PlanIndex as Index

class SubscriptionViewModel(
    val config: SubscriptionConfig,
) : ViewModel() {

    /**
     * A purchasable product together with its billing data. It is Parcelable so ShowFollowupOffer
     * can pass it to the dialog in extras. trial is read by getTrialDays, and a value above zero
     * counts as a trial. priceMicros holds the price in millionths.
     */
    @Parcelize
    data class ProductOffering(
        val product: Product,
        val trial: Int,
        val price: String,
        val priceMicros: Long,
        val originalPrice: String?,
    ) : Parcelable

    /**
     * Created on the first updateSkus call and reused for every later buildOfferings call.
     */
    private val productsState = lazy { ProductOfferingBuilder() }
    /**
     * Set when a purchase starts and cleared after a failed purchase is logged, so PurchaseFailed
     * reports the sku of the product being bought.
     */
    var purchasingProduct: Product? = null
    /**
     * Empty until updateSkus runs. It is filled in order: regular products, then trial products,
     * then the follow-up product. Lookups use first, so a product listed twice resolves to its
     * earlier entry.
     */
    var productOfferings = emptyList<ProductOffering>()
    /**
     * trySend on a buffered channel never suspends, so sendEvent works outside coroutines.
     * receiveAsFlow hands each event to a single collector once and does not replay it.
     */
    private val events = Channel<PurchaseAction>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()
    /**
     * The second and third plans start as Unavailable when their configured product is
     * emptyPurchase. The first plan always keeps the default. When productsConfig is not
     * ProductsConfigWithFlags, the flags fall back to false, false and true.
     */
    val state = MutableStateFlow(
        SubscriptionUiState.Default.let { default ->
            // plans without a configured product start as unavailable
            val secondPlan = if (config.type.productsConfig.products.second == emptyPurchase) {
                SubscriptionPlan.Unavailable
            } else {
                default.secondPlan
            }
            val thirdPlan = if (config.type.productsConfig.products.third == emptyPurchase) {
                SubscriptionPlan.Unavailable
            } else {
                default.thirdPlan
            }
            default.copy(
                secondPlan = secondPlan,
                thirdPlan = thirdPlan,
                selectedPlanIndex = config.type.productsConfig.selectedProduct,
                isTrialToggleVisible = config.type.hasTrialToggle(),
                primaryFlag = (config.type.productsConfig as? ProductsConfigWithFlags)?.primaryFlag ?: false,
                secondaryFlag = (config.type.productsConfig as? ProductsConfigWithFlags)?.secondaryFlag ?: false,
                defaultEnabledFlag = (config.type.productsConfig as? ProductsConfigWithFlags)?.defaultEnabledFlag ?: true,
            )
        },
    )
    val uiState = state.asStateFlow()
    /**
     * Captured when the view model is built. It feeds the duration label of SubscriptionInitiate
     * and is the show time passed to the follow-up offer.
     */
    val openTime = System.currentTimeMillis()

    /**
     * Logs SubscriptionOpen once per view model. promos keeps only the non-null promotions of the
     * three slots, and is empty when the type offers no promotions.
     */
    init {
        val type = config.type
        val promos = if (type is PromotionsProvider) {
            val promotions = type.promotions
            listOfNotNull(promotions.first, promotions.second, promotions.third)
        } else {
            emptyList()
        }
        val placement = config.placement
        val subscriptionType = config.analyticsType
        val source = config.paywallCustomization
        Analytics.logEvent(
            Analytics.createEvent("SubscriptionOpen") {
                put("placement", placement)
                put("type", subscriptionType)
                put("promos", promos)
                put("subscription", type)
                put("source", source)
            },
        )
    }

    fun sendEvent(event: PurchaseAction) {
        events.trySend(event)
    }

    /**
     * Throws when no offering matches the product, for example before updateSkus has filled
     * productOfferings.
     */
    private fun getTrialDays(product: Product): Int = productOfferings.first {
        it.product == product
    }.trial

    internal fun hasTrial(product: Product): Boolean {
        // An empty plan slot returns before the lookup, so it never throws here.
        if (product == emptyPurchase) return false

        return getTrialDays(product) > 0
    }

    /**
     * Collects every configured product (regular, trial and the Standard follow-up) and requires a
     * Sku with a matching productId for each one. The first product without a Sku is logged and
     * reported as FailedToConnect through handleError, and the method returns, leaving the
     * offerings and plans unchanged.
     */
    fun updateSkus(skus: List<Sku>) {
        val type = config.type

        val products = type.productsConfig.products.getAvailableProducts() +
            type.trialProductsOf().getAvailableProducts() +
            listOfNotNull((type as? SubscriptionType.Standard)?.followupOffer?.product)

        for (product in products) {
            val hasSku = skus.any { it.productId == product.sku }
            if (!hasSku) {
                Analytics.log("Unable to find Sku for the product ${product.sku}")
            }
            if (!hasSku) {
                Analytics.logException(IllegalArgumentException("Failed to validate skus"))
                handleError(PurchaseError.FailedToConnect, "Failed to validate skus", false)
                return
            }
        }

        Analytics.logEvent(
            Event(
                "SubscriptionReadyToPurchase",
                EventParameter("placement", config.placement),
                EventParameter("type", config.analyticsType),
            ),
        )

        // Regular and trial offerings are built separately so that isTrialAvailable below looks
        // only at the trial list.
        val monthlyProductOfferings: List<ProductOffering> = productsState.value.buildOfferings(
            type.productsConfig.products.getAvailableProducts(),
            skus,
        )
        val trialProductOfferings: List<ProductOffering> = productsState.value.buildOfferings(
            type.trialProductsOf().getAvailableProducts(),
            skus,
        )
        this.productOfferings = monthlyProductOfferings + trialProductOfferings

        (type as? SubscriptionType.Standard)?.followupOffer?.product?.let { product ->
            this.productOfferings += productsState.value.buildOfferings(listOf(product), skus)
        }

        // Trial availability becomes true only if some trial product actually has trial > 0. The
        // plans are then rebuilt with the current toggle value, and that rebuild also clears
        // isLoading.
        state.update {
            it.copy(
                isTrialAvailable = trialProductOfferings.any { product -> product.trial > 0 },
            )
        }
        updateOffers(uiState.value.isTrialToggleChecked)
    }

    fun handleError(errorType: PurchaseError, message: String?, isFreeTrial: Boolean) {
        // the first two error kinds mean the screen failed to open, the fourth and fifth a failed purchase
        when (errorType.ordinal) {
            0, 1 -> {
                Analytics.logEvent(
                    Event(
                        "SubscriptionOpenError",
                        EventParameter("placement", config.placement),
                        EventParameter("type", config.analyticsType),
                    ),
                )
                sendEvent(Close(true))
            }

            3, 4 -> {
                val fixedMessage = if (errorType == PurchaseError.PurchaseFlowCanceled) {
                    // A canceled purchase is logged as "user_cancel" for a free trial. Otherwise
                    // it is logged as at most the first 20 characters of message, for example a
                    // 35-character message is logged as its first 20.
                    if (isFreeTrial) "user_cancel" else message!!.take(20)
                } else {
                    message
                }
                Analytics.logEvent(
                    Event(
                        "PurchaseFailed",
                        EventParameter("error", fixedMessage),
                        EventParameter("product", purchasingProduct?.sku),
                        EventParameter("placement", config.placement),
                    ),
                )
                // Cleared so a later failure is not attributed to this product.
                purchasingProduct = null
            }

            else -> Unit
        }
    }

    /**
     * Stores the chosen plan first, then checks the trial product at that index. Example: the
     * toggle is checked and SECOND has no trial product (emptyPurchase), so hasTrial is false and
     * the plans are rebuilt with the toggle off.
     */
    fun selectIndex(index: PlanIndex) {
        state.update {
            it.copy(selectedPlanIndex = index)
        }
        val newState = uiState

        if (newState.value.isTrialToggleChecked &&
            !hasTrial(config.type.trialProductsOf().getProductByIndex(newState.value.selectedPlanIndex))
        ) {
            updateOffers(false) // reset free trial possibility
        }
    }

    /**
     * Rebuilds all three plan cards from the current productOfferings and config, records the
     * toggle value and ends loading. Every non-empty plan needs an offering, otherwise
     * createOfferState throws.
     */
    fun updateOffers(isTrialToggleChecked: Boolean) {
        state.update {
            it.copy(
                periodDurationExplicit = config.type.productsConfig.isPeriodDurationExplicit,
                firstPlan = createOfferState(config.type, this, PlanIndex.FIRST, isTrialToggleChecked),
                secondPlan = createOfferState(config.type, this, PlanIndex.SECOND, isTrialToggleChecked),
                thirdPlan = createOfferState(config.type, this, PlanIndex.THIRD, isTrialToggleChecked),
                displayOptions = config.type.getDisplayOptions(),
                extraOptions = config.type.getExtraOptions(),
                isTrialToggleChecked = isTrialToggleChecked,
                isLoading = false,
            )
        }
    }

    /**
     * The screen's user actions, as its callbacks ran them: close, buy the tapped product, pick a
     * plan. This screen has no restore control of its own.
     */
    fun handle(action: SubscriptionAction) {
        when (action) {
            SubscriptionAction.CloseScreen -> sendEvent(CloseAction)

            // Once loading has finished, a Standard type with a follow-up offer shows that offer
            // instead of closing. This is skipped when the offer is an ExtendedTrial whose
            // offering has no trial, or when it was already shown. In those cases the screen
            // closes and SubscriptionClose is logged.
            SubscriptionAction.Close -> {
                if (!uiState.value.isLoading) {
                    val followupOffer = (config.type as? SubscriptionType.Standard)?.followupOffer
                    if (followupOffer != null) {
                        // When isLoading was cleared through updateSkus, the follow-up product's
                        // offering has already been appended, so this lookup finds it.
                        val offering = productOfferings.first { it.product == followupOffer.product }
                        if ((followupOffer !is FollowupOffer.ExtendedTrial || offering.trial > 0) &&
                            !AppPreferences().getBoolean(ShowFollowupOffer.SHOWN_KEY, false)
                        ) {
                            sendEvent(ShowFollowupOffer(followupOffer, offering, openTime))
                            // Returning here skips CloseAction and the SubscriptionClose event.
                            // The screen stays open beneath the dialog.
                            return
                        }
                    }
                }
                sendEvent(CloseAction)
                Analytics.logEvent(
                    Analytics.createEvent("SubscriptionClose") {
                        putSubscriptionParams(config.placement, config.analyticsType, config.type, config.paywallCustomization)
                    },
                )
            }

            is SubscriptionAction.Purchase -> {
                // If the billing client isn't ready, the failure is logged and the screen told; no
                // product is purchased.
                if (!PurchaseManager.getInstance().client.isReady()) {
                    Analytics.logEvent(Event("SubscriptionInitiateError"))
                    sendEvent(ComponentEntryPoint(false))
                } else {
                    // Time since the screen opened, reduced to a MediumDurationRange label.
                    val openDelay = DurationRanges.getLabel(System.currentTimeMillis() - openTime, MediumDurationRange::class.java)
                    Analytics.logEvent(
                        Analytics.createEvent(
                            "SubscriptionInitiate",
                            PurchaseEventAttributes(
                                productPeriodName(action.product),
                                config.placement,
                                openDelay,
                                config.analyticsType,
                                config.type.promotionFor(uiState.value.selectedPlanIndex),
                                config.type,
                                uiState.value.isTrialToggleChecked,
                                "base_subscription",
                                config.paywallCustomization,
                            ),
                        ),
                    )
                    // Recorded before the purchase event is queued, so handleError can name this
                    // product if the purchase fails.
                    purchasingProduct = action.product
                    sendEvent(StartPurchaseEvent(action.product, config.offering))
                }
            }

            SubscriptionAction.Restore -> Unit

            is SubscriptionAction.SelectProduct -> {
                // Selects the first plan index whose card sku equals the tapped item. If no card
                // matches, the tap is ignored.
                val state = uiState.value
                Index.entries.firstOrNull { state[it].sku == action.item }?.let(::selectIndex)
            }
        }
    }

    /**
     * Ignores modelClass and always builds a SubscriptionViewModel with the given config, which is
     * why the unchecked cast is suppressed.
     */
    class Factory(private val config: SubscriptionConfig) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SubscriptionViewModel(config) as T
    }

    companion object {
        /**
         * With the trial toggle on, the trial product at that index is used, falling back to the
         * regular product when that trial slot is emptyPurchase. Example: the trial THIRD slot is
         * empty, so THIRD resolves to the regular third product.
         */
        internal fun resolveProduct(type: SubscriptionType, index: PlanIndex, isTrial: Boolean): Product = if (isTrial) {
            type.trialProductsOf().getProductByIndex(index).let { product ->
                if (product == emptyPurchase) {
                    type.productsConfig.products.getProductByIndex(index)
                } else {
                    product
                }
            }
        } else {
            type.productsConfig.products.getProductByIndex(index)
        }

        private fun createOfferState(
            type: SubscriptionType,
            model: SubscriptionViewModel,
            index: PlanIndex,
            isTrialToggleChecked: Boolean,
        ): SubscriptionPlan {
            val product = resolveProduct(type, index, isTrialToggleChecked)
            val promotion = type.promotionFor(index)
            // An empty slot becomes Unavailable before any offering lookup, which could otherwise
            // throw.
            if (product == emptyPurchase) return SubscriptionPlan.Unavailable
            val offering = model.productOfferings.first { it.product == product }
            // Micros to whole units, for example 4_990_000 becomes 4.99.
            val price = offering.priceMicros.let { it / 1_000_000.0 }
            val priceInstallment = when {
                // A Discount subscription type takes precedence over any per-plan promotion. A
                // Fixed promotion of 100 gives no installment text.
                type is SubscriptionType.Discount -> {
                    formatDiscountedPrice(type.block.discount, offering.priceMicros, offering.price)
                }

                promotion is Promotion.Discount.Fixed -> {
                    val originalProductOffering = model.productOfferings.first { it.product == product }
                    val discount = promotion.value
                    if (discount == 100) null else formatDiscountedPrice(discount, originalProductOffering.priceMicros, originalProductOffering.price)
                }

                promotion is Promotion.Discount.Calculated -> {
                    val originalProductOffering = model.productOfferings.first { it.product == product }
                    val referenceProductOffering = model.productOfferings.first { it.product == promotion.baseProduct }
                    // The installment text is the base product's price multiplied by the period
                    // ratio of this product to the base product, in units, formatted together with
                    // the base offering's micros and price string.
                    val originalPeriodRatio = (originalProductOffering.product as Product.Subscription).getPeriodRatio(referenceProductOffering.product as Product.Subscription)
                    formatPrice(
                        originalPeriodRatio * referenceProductOffering.priceMicros / 1_000_000.0,
                        referenceProductOffering.priceMicros,
                        referenceProductOffering.price,
                    )
                }

                else -> {
                    null
                }
            }

            val period = product.billingPeriod
            val trial = model.getTrialDays(product)

            // For Calculated, the label is the saving against the base product scaled to this
            // product's period. Example: the offering costs 30_000_000 micros, the base 5_000_000
            // and the ratio is 12, so 1 − 30/60 = 0.5, shown as 50.
            val priceInfo: PriceInfo? = when (promotion) {
                is Promotion.Popular -> PopularLabel
                is Promotion.Discount.Fixed -> DiscountValue(promotion.value)
                is Promotion.Discount.Calculated -> {
                    val originalProductOffering = model.productOfferings.first { it.product == promotion.baseProduct }
                    val periodRatio = (offering.product as Product.Subscription).getPeriodRatio(originalProductOffering.product as Product.Subscription)
                    val discount =
                        1 - offering.priceMicros / (originalProductOffering.priceMicros.toFloat().times(periodRatio))
                    DiscountValue(discount.times(100).roundToInt())
                }

                is Promotion.BestOffer -> BestOfferLabel
                null -> null
            }

            // hasOriginalPrice is true only when the offering came with an originalPrice.
            return SubscriptionPlan(
                price = offering.price,
                priceValue = price,
                priceInstallment = priceInstallment,
                period = period,
                trial = trial,
                promotion = priceInfo,
                hasOriginalPrice = offering.originalPrice != null,
                sku = product.sku,
            )
        }
    }
}
