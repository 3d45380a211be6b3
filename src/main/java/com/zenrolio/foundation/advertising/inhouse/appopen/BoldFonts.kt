package com.zenrolio.foundation.advertising.inhouse.appopen

import android.content.Context
import android.graphics.Typeface

/**
 * The bold fonts of the in-house app-open screen (the app and promoted app names): the device's
 * medium sans-serif.
 */
internal enum class BoldFonts(private val familyName: String) {
    Medium("sans-serif-medium");

    @Suppress("UNUSED_PARAMETER")
    fun getFont(context: Context): Typeface = Typeface.create(familyName, Typeface.NORMAL)
}
