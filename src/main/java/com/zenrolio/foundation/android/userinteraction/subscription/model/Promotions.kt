/*
 * Holds optional promotions for up to three slots; Default leaves every slot null, equal to
 * Promotions().
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Promotions(
    val first: Promotion? = null,
    val second: Promotion? = null,
    val third: Promotion? = null,
) : Parcelable {

    companion object {
        val Default = Promotions()
    }
}
