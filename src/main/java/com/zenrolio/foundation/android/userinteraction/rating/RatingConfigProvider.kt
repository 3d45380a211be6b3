package com.zenrolio.foundation.android.userinteraction.rating

/** An application that supplies the rating prompt's configuration. */
interface RatingConfigProvider {
    fun getRatingConfig(): RatingConfig
}
