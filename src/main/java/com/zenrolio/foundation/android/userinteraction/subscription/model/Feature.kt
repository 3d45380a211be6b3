/*
 * Describes a feature item: an image, a title and summary as TextValue, and two color resources
 * that default to 0. The secondary constructor wraps plain string resource ids in TextValue.Res.
 * Parcelize generates the parcel code from the primary constructor's fields.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenrolio.foundation.android.userinteraction.TextValue
import kotlinx.parcelize.Parcelize

@Parcelize
data class Feature(
    @DrawableRes val imageResId: Int,
    val title: TextValue,
    val summary: TextValue,
    @ColorRes val backgroundResId: Int = 0,
    @ColorRes val textBackgroundResId: Int = 0
) : Parcelable {

    constructor(
        @DrawableRes imageResId: Int,
        @StringRes titleResId: Int,
        @StringRes summaryResId: Int,
        @ColorRes backgroundResId: Int = 0,
        @ColorRes textBackgroundResId: Int = 0,
    ) : this(
        imageResId,
        TextValue.Res(titleResId),
        TextValue.Res(summaryResId),
        backgroundResId,
        textBackgroundResId,
    )
}
