/*
 * Parcelable review whose text and author are held as Int values.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserReview(
    val text: Int,
    val author: Int
) : Parcelable
