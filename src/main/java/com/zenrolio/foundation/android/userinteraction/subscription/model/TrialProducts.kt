/*
 * Parcelable group of three market products, one per plan slot. The Discount and Standard variants
 * hold identical fields and differ only in their type and toString prefix.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcelable
import com.zenrolio.foundation.applicationmanagement.market.Product
import kotlinx.parcelize.Parcelize

interface TrialProducts : Parcelable {

    val first: Product
    val second: Product
    val third: Product

    /**
     * Plain classes rather than data classes, so toString is written out by hand to list all three
     * products.
     */
    @Parcelize
    class Discount(
        override val first: Product,
        override val second: Product,
        override val third: Product
    ) : TrialProducts {

        override fun toString() = "Discount(first=$first, second=$second, third=$third)"
    }

    @Parcelize
    class Standard(
        override val first: Product,
        override val second: Product,
        override val third: Product
    ) : TrialProducts {

        override fun toString() = "Standard(first=$first, second=$second, third=$third)"
    }
}
