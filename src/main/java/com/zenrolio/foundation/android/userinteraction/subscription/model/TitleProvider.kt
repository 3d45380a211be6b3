package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.content.Context
import android.os.Parcelable

/** Builds the subscription screen's title. */
interface TitleProvider : Parcelable {
    fun buildTitle(context: Context): CharSequence
}
