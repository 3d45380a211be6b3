package app.font

import android.graphics.Typeface

/** The style a text takes from its typeface. */
enum class FontFamily(val style: Int) {
    regular(Typeface.NORMAL),
    Variable(Typeface.NORMAL),
    Medium(Typeface.NORMAL),
    Bold(Typeface.BOLD),
}
