/*
 * Describes how a list of subscription products is set up for display, as a sealed Parcelable
 * family with three variants: Standard, Discount and WinBack. Every variant carries the products
 * and the PlanIndex selected at first. Its init block uses require to reject any selection for
 * which getProductByIndex returns emptyPurchase, so building, copying or unparcelling such a
 * config throws IllegalArgumentException. Standard and Discount also expose display flags through
 * is-prefixed overrides that forward constructor booleans, and they differ only in the
 * TrialProducts subtype they accept.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import plan.DiscountOptions
import plan.Orientated
import subscription.Orientation
import subscription.PlanIndex
import subscription.emptyPurchase
import subscription.getProductByIndex

sealed interface ProductsConfig : Parcelable {

    /**
     * Product list.
     */
    val products: Products

    /**
     * Product selected initially.
     */
    val selectedProduct: PlanIndex

    /**
     * Every variant backs this with its periodDurationExplicit constructor flag, which defaults to
     * true.
     */
    val isPeriodDurationExplicit: Boolean

    /**
     * The default selection is PlanIndex.SECOND, so a product list that has no product at that
     * index must pass another selectedProduct, or construction fails.
     */
    @Parcelize
    data class Standard(
        override val products: Products,
        override val orientation: Orientation = Orientation.HORIZONTAL,
        override val trialProducts: TrialProducts.Standard? = null,
        override val selectedProduct: PlanIndex = PlanIndex.SECOND,
        val periodDurationExplicit: Boolean = true,
        val priceSizeFix: Boolean = false,
        val showForeverPrice: Boolean = false,
        val showInstallmentPrice: Boolean = true,
    ) : ProductsConfig, Orientated, DiscountOptions {

        override val isPeriodDurationExplicit: Boolean
            get() = periodDurationExplicit

        init {
            // This runs in init, so data-class copy() with an index that resolves to emptyPurchase
            // throws IllegalArgumentException just like the constructor.
            require(products.getProductByIndex(selectedProduct) != emptyPurchase) {
                "selectedProduct should point to a valid product"
            }
        }

        /**
         * Backed by the priceSizeFix constructor flag, which defaults to false;
         * showInstallmentPrice, by contrast, defaults to true.
         */
        override val isPriceSizeFix: Boolean
            get() = priceSizeFix

        override val isShowInstallmentPrice: Boolean
            get() = showInstallmentPrice

        override val isShowForeverPrice: Boolean
            get() = showForeverPrice
    }

    /**
     * Same fields, defaults and validation as Standard, except that trialProducts is narrowed to
     * TrialProducts.Discount.
     */
    @Parcelize
    data class Discount(
        override val products: Products,
        override val orientation: Orientation = Orientation.HORIZONTAL,
        override val trialProducts: TrialProducts.Discount? = null,
        override val selectedProduct: PlanIndex = PlanIndex.SECOND,
        val periodDurationExplicit: Boolean = true,
        val priceSizeFix: Boolean = false,
        val showForeverPrice: Boolean = false,
        val showInstallmentPrice: Boolean = true,
    ) : ProductsConfig, Orientated, DiscountOptions {

        override val isPeriodDurationExplicit: Boolean
            get() = periodDurationExplicit

        init {
            require(products.getProductByIndex(selectedProduct) != emptyPurchase) {
                "selectedProduct should point to a valid product"
            }
        }

        override val isPriceSizeFix: Boolean
            get() = priceSizeFix

        override val isShowInstallmentPrice: Boolean
            get() = showInstallmentPrice

        override val isShowForeverPrice: Boolean
            get() = showForeverPrice
    }

    /**
     * Has no orientation, trial products or price display flags, since it implements only
     * ProductsConfig.
     */
    @Parcelize
    data class WinBack(
        override val products: Products,
        override val selectedProduct: PlanIndex = PlanIndex.SECOND,
        val periodDurationExplicit: Boolean = true,
    ) : ProductsConfig {

        override val isPeriodDurationExplicit: Boolean
            get() = periodDurationExplicit

        init {
            require(products.getProductByIndex(selectedProduct) != emptyPurchase) {
                "selectedProduct should point to a valid product"
            }
        }
    }
}
