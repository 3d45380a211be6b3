package com.zenrolio.foundation.advertising.inhouse.appopen

import android.content.Context
import android.graphics.Typeface

/**
 * The regular fonts of the in-house app-open screen (its "Advertisement" label): the device's
 * sans-serif.
 */
internal enum class RegularFonts(private val familyName: String) {
    SansSerif("sans-serif");

    @Suppress("UNUSED_PARAMETER")
    fun getFont(context: Context): Typeface = Typeface.create(familyName, Typeface.NORMAL)
}
